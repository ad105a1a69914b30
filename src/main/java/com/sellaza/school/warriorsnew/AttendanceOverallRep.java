package com.sellaza.school.warriorsnew;

/**
 * The school's average attendance per class.
 */
public class AttendanceOverallRep extends ViewExam {

    /**
     * Read from the "CONS" preference; when it is missing, the key name itself comes back.
     */
    @Override
    protected String pageUrl() {
        return prefs.getString("CONS", "CONS");
    }
}
