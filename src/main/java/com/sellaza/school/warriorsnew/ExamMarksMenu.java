/*
 * Fetches the exams of one student with their totals and opens the marks of a tapped exam. The
 * list endpoint is the "exammarks" preference, the endpoint passed on is the "app_exam"
 * preference, and the student id comes from the "id" extra. The two lists are filled in answer
 * order, so a tapped position picks the exam type to open.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
 * The child's exams with their total marks; a tap opens the marks of that exam.
 */
public class ExamMarksMenu extends AppCompatActivity {

    ArrayList<String> examtypeList = new ArrayList<>();
    ArrayList<String> totalList = new ArrayList<>();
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
        // E.g. stored endpoint U and id 7 give "U?id=7"; a missing preference leaves its own key
        // as the URL text.
        urls = prefs.getString("exammarks", "exammarks") + "?id=" + getIntent().getStringExtra("id");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // Placeholder entry; the student is chosen by the query string.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("ExamMarks");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    examtypeList.add(row.getString("exam_type"));
                    totalList.add(row.getString("total"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForExamMarks(ExamMarksMenu.this, examtypeList, totalList));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExamMarksMenu.this, ViewExamMarksIndividual.class);
                        // The school, class, section and id extras are forwarded unchanged from
                        // this activity's own intent, so they arrive only if the caller set them.
                        intent.putExtra("school_code", getIntent().getStringExtra("school_code"));
                        intent.putExtra("school_name", getIntent().getStringExtra("school_name"));
                        intent.putExtra("class", getIntent().getStringExtra("class"));
                        intent.putExtra("section", getIntent().getStringExtra("section"));
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        // The tapped row's exam type is passed under SELECTEDEXAMMARKS; the total
                        // is only shown here.
                        intent.putExtra("SELECTEDEXAMMARKS", examtypeList.get(position));
                        // The next screen gets its endpoint as an extra under "url", taken from
                        // "app_exam" rather than the "exammarks" one used for this list.
                        intent.putExtra("url", prefs.getString("app_exam", "app_exam"));
                        startActivity(intent);
                    }
                });
            }
        }.execute();
    }
}
