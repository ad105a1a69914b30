package com.sellaza.school.warriorsnew;

/**
 * The school's attendance per student.
 */
public class AdminatReport extends ViewExam {

    /**
     * Read from the "DETAIL" preference; when it is missing, the key name itself comes back.
     */
    @Override
    protected String pageUrl() {
        return prefs.getString("DETAIL", "DETAIL");
    }
}
