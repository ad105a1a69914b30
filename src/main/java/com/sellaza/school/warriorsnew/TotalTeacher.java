/*
 * Lists the school's teachers. onCreate reads the teacher URL from preferences, and data posts to
 * it through SchoolRequest. It then fills parallel id, name and post lists from the Teachers array
 * and hands them to MyAdapterForTeach.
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
 * The school's teachers.
 */
public class TotalTeacher extends AppCompatActivity {

    /**
     * The three lists grow together, one entry per teacher, so they stay aligned by index.
     */
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> postList = new ArrayList<>();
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
        urls = prefs.getString("TEACH", "TEACH");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // This is the same fixed form as the student list: a single ids field holding one space.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // A missing Teachers array or field throws JSONException, after which
                // SchoolRequest shows its connection dialog and the spinner stays up.
                JSONArray jsonArray = json.getJSONArray("Teachers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    idList.add(row.getString("id"));
                    nameList.add(row.getString("name"));
                    postList.add(row.getString("post"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                // The empty view stands in when the array has no teachers.
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForTeach(TotalTeacher.this, idList, nameList, postList));
            }
        }.execute();
    }
}
