/*
 * Lists the school's exams and, after a tap, switches the same ListView to the chosen exam's
 * timetable. Both steps go through data(), which posts to an address and lets the reply alone
 * decide what to draw: a reply with ExamType goes to showExams, and any other reply goes to
 * showTimeTable. showExams sets up the click that builds the timetable address, and that click
 * removes itself on the first tap. The flow is therefore exam list, one tap, then timetable.
 */
package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's exams; a tap lists that exam's timetable.
 */
public class ViewExamadmin extends AppCompatActivity {

    ArrayList<String> examTypeList = new ArrayList<>();
    ArrayList<String> fromDateList = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Shared by both steps; the empty view set once in onCreate stays attached when the adapter is
     * swapped.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        listView = findViewById(R.id.theListView);
        listView.setEmptyView(findViewById(R.id.emptyElement));
        data("https://app-host.example/apptest_new/exam_type_app.php?school_code=" + prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
    }

    void data(String urls) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // The shape of the reply picks the branch, so the same request code serves both
                // addresses.
                if (json.has("ExamType")) {
                    showExams(json.getJSONArray("ExamType"));
                } else {
                    showTimeTable(json.getJSONArray("ExamTimeTable"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
            }
        }.execute();
    }

    void showExams(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            examTypeList.add(jsonArray.getJSONObject(i).getString("exam_type"));
            fromDateList.add(jsonArray.getJSONObject(i).getString("from_date"));
        }
        listView.setAdapter(new MyAdapterForExamType(this, examTypeList, fromDateList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dropping the listener before the request means a second tap cannot start a
                // second load, and the timetable rows, which reuse this list, do nothing when
                // tapped.
                listView.setOnItemClickListener(null);
                // Uri.encode turns a type such as Mid Term into Mid%20Term, so the space survives
                // in the query.
                data("https://app-host.example/apptest_new/exam_timetable_app.php?exam_type=" + Uri.encode(examTypeList.get(position))
                        + "&school_code=" + prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
            }
        });
    }

    void showTimeTable(JSONArray jsonArray) throws JSONException {
        // The key order fixes the constructor argument order below: columns.get(0) is class and
        // columns.get(6) is total. Each column has one entry per timetable row, so three rows give
        // seven lists of three.
        String[] keys = {"class", "exam_type", "date", "subject", "start_time", "end_time", "total"};
        ArrayList<ArrayList<String>> columns = new ArrayList<>();
        for (String key : keys) {
            ArrayList<String> column = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                column.add(jsonArray.getJSONObject(i).getString(key));
            }
            columns.add(column);
        }
        listView.setAdapter(new MyAdapterForIndividualExamTimeTable(this, columns.get(0), columns.get(1), columns.get(2),
                columns.get(3), columns.get(4), columns.get(5), columns.get(6)));
    }
}
