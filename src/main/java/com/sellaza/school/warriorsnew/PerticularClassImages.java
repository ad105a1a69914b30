package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The gallery of one class and section: a notification's, given as the extras class and section,
 * or else the child's, stored by NextPage.
 */
public class PerticularClassImages extends AllClassAllsection {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An intent with no extras gets an empty Bundle, so both lookups fall back to the stored
        // values.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        schoolClassString = extras.getString("class", preferences.getString("jsonClass", "jsonClass"));
        schoolSectionString = extras.getString("section", preferences.getString("jsonSection", "jsonSection"));
        // The fields are set first, so they are already in place when AllClassAllsection.onCreate
        // runs.
        super.onCreate(savedInstanceState);
    }
}
