/*
 * Loads the notifications of the teacher whose id arrives in the "id" extra as soon as the page is
 * created, and lists them. Messages and their ids are collected into two lists at the same
 * positions and handed together to the adapter. The request runs inline in onCreate, so it is sent
 * again each time the activity is created.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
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
 * The teacher's page: the teacher's notifications, and a button that opens the school's exams.
 */
public class FirstPageAcceptUrlTeacher extends AppCompatActivity {

    ArrayList<String> messageList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_accept_url_teacher);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(PreferenceManager.getDefaultSharedPreferences(this).getString("SCHOOLNAME", "SCHOOLNAME"));
        urls = "https://greenfield-academy.example/apptest_new/teacher_notification_app.php?id=" + getIntent().getStringExtra("id");
        HashMap<String, String> map = new HashMap<>();
        // Placeholder entry; the teacher is picked by the id in the URL.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("Notification");
                for (int i = 0; i < jsonArray.length(); i++) {
                    messageList.add(jsonArray.getJSONObject(i).getString("message"));
                    // Parallel to messageList; index i of both comes from the same notification.
                    idList.add(jsonArray.getJSONObject(i).getString("id"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForNotifyTeacher(FirstPageAcceptUrlTeacher.this, messageList, idList));
            }
        }.execute();
    }

    public void viewExams(View view) {
        // Starts ViewExam with no extras attached.
        startActivity(new Intent(this, ViewExam.class));
    }
}
