/*
 * Fetches the appointment requests of one student and shows each as a text row with date, reason
 * and status. The endpoint comes from the "appointmentall" extra and the student id from the "id"
 * extra, so the starting screen must supply both. The three field lists are filled in answer order
 * and rows joins them by index.
 */
package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The child's appointment requests with their status.
 */
public class AppointmentPareAll extends AppCompatActivity {

    ArrayList<String> appdateList = new ArrayList<>();
    ArrayList<String> reasonList = new ArrayList<>();
    ArrayList<String> statusList = new ArrayList<>();
    SharedPreferences prefs;
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        // E.g. an endpoint U and id 7 give "U?stu_id=7"; a missing extra is concatenated as the
        // text "null".
        urls = getIntent().getStringExtra("appointmentall") + "?stu_id=" + getIntent().getStringExtra("id");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // A single placeholder entry; the student is picked by the query string.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("AppointmentView");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    appdateList.add(row.getString("appdate"));
                    reasonList.add(row.getString("reason"));
                    statusList.add(row.getString("status"));
                }
                for (int i = 0; i < appdateList.size(); i++) {
                    // Each row is date, reason and status separated by three spaces.
                    rows.add(appdateList.get(i) + "   " + reasonList.get(i) + "   " + statusList.get(i));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                // Without appointments the empty element replaces the list.
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new ArrayAdapter<String>(AppointmentPareAll.this, android.R.layout.simple_list_item_1, rows));
            }
        }.execute();
    }

    /**
     * Initialized with the instance, so it is ready before onCreate calls data(); it only grows,
     * one entry per appointment.
     */
    ArrayList<String> rows = new ArrayList<>();
}
