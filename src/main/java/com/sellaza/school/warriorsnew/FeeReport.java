package com.sellaza.school.warriorsnew;

/**
 * The fee payments of the student in the STUDENTID extra.
 */
public class FeeReport extends ViewExam {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("FEE") + "?id=" + getIntent().getStringExtra("STUDENTID");
    }
}
