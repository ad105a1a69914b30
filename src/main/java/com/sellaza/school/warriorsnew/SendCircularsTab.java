/*
 * Hosts two tabs inside one TabActivity screen: the first embeds SendCirculars and the second
 * SendCircularsPdf, and each starts with the school name and code read from default shared
 * preferences. onCreate builds both tabs, selects the first, then restyles every tab title.
 * setTabColor repaints the tab backgrounds, but it runs only from the tab-change listener, so
 * backgrounds keep their layout colors until the user first switches tabs.
 */
package com.sellaza.school.warriorsnew;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TabHost;
import android.widget.TextView;

public class SendCircularsTab extends TabActivity {

    String schoolCodeString,schoolNameString;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circulars_tab);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing key yields the literal key name as its default, so with no saved code the tab
        // tags become "SCHOOLCODEtext" and "SCHOOLCODEfiles".
        schoolCodeString = prefs.getString("SCHOOLCODE","SCHOOLCODE");

        schoolNameString = prefs.getString("SCHOOLNAME","SCHOOLNAME");


        TabHost tabHost;
        TabHost.TabSpec tSpecText;

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // Each tab's tag is the school code and its own name: the tag is the tab's activity id, so
        // each tab keeps its own activity.
        tSpecText = tabHost.newTabSpec(schoolCodeString + "text");
        // Both indicators carry an empty label, so the tabs show no text, but their title views
        // still exist for the styling loop below.
        tSpecText.setIndicator("");
        Intent k = new Intent(this, SendCirculars.class);
        k.putExtra("SCHOOLNAME", schoolNameString);
        k.putExtra("SCHOOLCODE",schoolCodeString);
        tSpecText.setContent(k);
        tabHost.addTab(tSpecText);


        TabHost.TabSpec tSpecFiles;
        tSpecFiles = tabHost.newTabSpec(schoolCodeString + "files");
        tSpecFiles.setIndicator("");
        Intent i = new Intent(this, SendCircularsPdf.class);
        i.putExtra("SCHOOLNAME", schoolNameString);
        i.putExtra("SCHOOLCODE",schoolCodeString);
        tSpecFiles.setContent(i);
        tabHost.addTab(tSpecFiles);



        tabHost.setCurrentTab(0);
        final TabHost finalTabHost = tabHost;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTabColor(finalTabHost);

            }
        });



        TabHost tabs = getTabHost();
        // The loop runs after both addTab calls, so it styles both titles; a tab added after it
        // would keep the default styling.
        for(int j=0;j< tabs.getTabWidget().getChildCount();j++) {
            TextView tv = (TextView) tabs.getTabWidget().getChildAt(j).findViewById(android.R.id.title);

            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setAllCaps(false);
            tv.setTextSize(18);

        }

    }

    public void setTabColor(TabHost tabhost) {

        for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
            // Every tab is reset to the base color before the selected one is painted, so only one
            // tab shows the highlight at a time.
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#6F0F32"));
        }
        if(tabhost.getCurrentTab() == 0)
        {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71"));
        }
        else
        {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71"));
        }
    }
}
