package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The gallery of the child's own class and section, stored by NextPage.
 */
public class PerticularClassImages extends AllClassAllsection {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        schoolClassString = preferences.getString("jsonClass", "jsonClass");
        schoolSectionString = preferences.getString("jsonSection", "jsonSection");
        super.onCreate(savedInstanceState);
    }
}
