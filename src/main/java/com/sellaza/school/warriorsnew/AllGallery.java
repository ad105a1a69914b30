/*
 * Hosts a single "Images" tab whose content is the PerticularClassImages activity, started with
 * the id extra this screen received. The tab's tag is the student's class and section from shared
 * preferences. After the tab is added, the tab titles are restyled to white 17sp mixed-case text.
 * Without extras the TabHost stays empty.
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

import androidx.appcompat.widget.Toolbar;

public class AllGallery extends TabActivity {

    String idString,jsonString,jsonGalleryUrl;
    String schoolCodeString;
    String schoolNameString;
    String studentClassString;
    String studentSectionString;
    String studentsectionall="All";
    String studentclassall="All";
    SharedPreferences prefs;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_gallery);
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {

        } else {

            idString = extras.getString("id");

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            schoolCodeString = prefs.getString("school_code", "school_code");
            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            jsonGalleryUrl = prefs.getString("jsonGalleryUrl", "jsonGalleryUrl");
            studentClassString = prefs.getString("jsonClass", "jsonClass");
            studentSectionString = prefs.getString("jsonSection", "jsonSection");

            // The tag joins class and section with no separator; for example, class "5" and
            // section "A" give "5A". Unset values fall back to the key names.
            TabHost.TabSpec spec = tabHost.newTabSpec(studentClassString + studentSectionString);
            spec.setIndicator("Images");

            Intent photosIntent = new Intent(this, PerticularClassImages.class);
            photosIntent.putExtra("id", idString);
            spec.setContent(photosIntent);
            tabHost.addTab(spec);


            tabHost.setCurrentTab(0);

            // The listener is registered after setCurrentTab(0), so it does not run for that first
            // selection; setTabColor only applies once the current tab changes.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                @Override
                public void onTabChanged(String tabId) {
                    setTabColor(tabHost);
                }
            });
            TabHost tabs = getTabHost();

            // Styles each tab title, which relies on each indicator view containing a TextView
            // with android.R.id.title.
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {

                TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

                tv.setTextColor(Color.parseColor("#FFFFFF"));

                tv.setAllCaps(false);
                tv.setTextSize(17);


            }
        }
    }

    /**
     * Paints every tab the unselected colour first, then repaints the current tab; both branches
     * give the current tab the same colour.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i)
                    .setBackgroundColor(Color.parseColor("#6F0F32")); // unselected
        }

        if (tabhost.getCurrentTab() == 0) {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71")); // selected tab color
        } else {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71")); // selected tab color
        }
    }
}
