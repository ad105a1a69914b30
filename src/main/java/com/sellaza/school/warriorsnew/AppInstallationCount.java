package com.sellaza.school.warriorsnew;

/**
 * The parents who have logged in, per class, against its students.
 */
public class AppInstallationCount extends ViewExam {

    /**
     * The school code from the preferences is the only query parameter.
     */
    @Override
    protected String pageUrl() {
        return "https://app-host.example/apptest_new/app_installation_app.php?school_code=" + prefs.getString("SCHOOLCODE", "SCHOOLCODE");
    }
}
