package com.sellaza.school.warriorsnew;

/**
 * The school's students per class and section.
 */
public class classRepSlider extends ViewExam {

    @Override
    protected String pageUrl() {
        // When the "SCHOOLCODE" preference is unset, the literal "SCHOOLCODE" is sent.
        return "https://app-host.example/apptest_new/class_report_app.php?school_code=" + prefs.getString("SCHOOLCODE", "SCHOOLCODE");
    }
}
