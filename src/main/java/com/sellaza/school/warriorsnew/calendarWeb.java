/*
 * Gives ViewExam the school calendar page address, built from the school_code preference.
 */
package com.sellaza.school.warriorsnew;

/**
 * The school's events.
 */
public class calendarWeb extends ViewExam {

    @Override
    protected String pageUrl() {
        return "https://greenfield-academy.example/apptest_new/calendar_app.php?school_code=" + prefs.getString("school_code", "school_code");
    }
}
