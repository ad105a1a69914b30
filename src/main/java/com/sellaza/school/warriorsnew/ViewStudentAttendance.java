/*
 * Fetches a student's attendance month by month and lists the month, classes taken, days present
 * and absent, and the percentage. onCreate reads the preferences first, then asks attendanceUrl()
 * for the address. attendanceReport overrides attendanceUrl() to name a student from its own
 * extras. data() sends the request and turns the Attendance array into five parallel lists for
 * MyAdapterForAttendance.
 */
package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The child's attendance month by month.
 */
public class ViewStudentAttendance extends AppCompatActivity {

    /**
     * Index i of all five lists is one month's row; the lists are filled once and never cleared.
     */
    ArrayList<String> monthList = new ArrayList<>();
    ArrayList<String> classtakenList = new ArrayList<>();
    ArrayList<String> presentList = new ArrayList<>();
    ArrayList<String> absentList = new ArrayList<>();
    ArrayList<String> percentageList = new ArrayList<>();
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
        // Must come after prefs is assigned, because the base attendanceUrl reads prefs and would
        // otherwise get null.
        urls = attendanceUrl();
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // A reply with no Attendance array throws here, so the spinner below is never
                // hidden.
                JSONArray jsonArray = json.getJSONArray("Attendance");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    monthList.add(row.getString("month"));
                    classtakenList.add(row.getString("classtaken"));
                    presentList.add(row.getString("present"));
                    absentList.add(row.getString("absent"));
                    percentageList.add(row.getString("percentage"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForAttendance(ViewStudentAttendance.this, monthList, classtakenList, presentList, absentList, percentageList));
            }
        }.execute();
    }

    /**
     * The child's attendance; the admin's report of one student names its own.
     */
    protected String attendanceUrl() {
        // A missing preference yields its own key as the address, and a missing id extra is
        // appended as the text null.
        return prefs.getString("jsonAttendaceUrl", "jsonAttendaceUrl") + "?stu_id=" + getIntent().getStringExtra("id");
    }
}
