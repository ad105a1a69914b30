/*
 * Builds a two-tab screen that hosts activities. The first tab runs UploadMultipleImage; the
 * second runs ViewUploadedImages with the school name, school code, upload URL and delete URL
 * copied from preferences as extras.
 */
package com.sellaza.school.warriorsnew;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TabHost;

/**
 * Two tabs: upload images, and the images uploaded.
 */
public class UploadImageMulTab extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circulars_tab);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

        TabHost.TabSpec upload = tabHost.newTabSpec("upload");
        upload.setIndicator("Upload");
        // The upload screen gets no extras; UploadMultipleImage reads what it needs from
        // preferences itself.
        upload.setContent(new Intent(this, UploadMultipleImage.class));
        tabHost.addTab(upload);

        TabHost.TabSpec uploaded = tabHost.newTabSpec("uploaded");
        uploaded.setIndicator("Uploaded");
        Intent view = new Intent(this, ViewUploadedImages.class);
        view.putExtra("SCHOOLNAME", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        view.putExtra("SCHOOLCODE", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        view.putExtra("TEACHERUPLOAD", prefs.getString("TEACHERUPLOAD", "TEACHERUPLOAD"));
        // Each value defaults to its own key name as text when nothing is stored.
        view.putExtra("delete_img_app", prefs.getString("delete_img_app", "delete_img_app"));
        uploaded.setContent(view);
        tabHost.addTab(uploaded);
        // The screen opens on the Upload tab.
        tabHost.setCurrentTab(0);
    }
}
