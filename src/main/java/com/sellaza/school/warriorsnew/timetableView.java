/*
 * Gives ViewExam the timetable address stored under the DAILYTIMETABLEURL preference.
 */
package com.sellaza.school.warriorsnew;

/**
 * The school's class timetable.
 */
public class timetableView extends ViewExam {

    @Override
    protected String pageUrl() {
        return prefs.getString("DAILYTIMETABLEURL", "DAILYTIMETABLEURL");
    }
}
