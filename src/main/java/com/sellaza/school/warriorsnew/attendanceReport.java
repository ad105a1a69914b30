package com.sellaza.school.warriorsnew;

/**
 * The attendance of the student in the STUDENTID extra, a tab of StudentTab.
 */
public class attendanceReport extends ViewStudentAttendance {

    @Override
    protected String attendanceUrl() {
        // Uses the STUATT and STUDENTID extras, not the preference and "id" extra the parent
        // screen reads.
        return getIntent().getStringExtra("STUATT") + "?stu_id=" + getIntent().getStringExtra("STUDENTID");
    }
}
