package com.sellaza.school.warriorsnew;

/**
 * The details of the student in the STUDENTID extra.
 */
public class ViewIndiStudent extends ViewExam {

    @Override
    protected String pageUrl() {
        // The base URL comes from the STUVIEW extra, with the student id as the id parameter.
        return getIntent().getStringExtra("STUVIEW") + "?id=" + getIntent().getStringExtra("STUDENTID");
    }
}
