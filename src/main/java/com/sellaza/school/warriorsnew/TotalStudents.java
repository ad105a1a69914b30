/*
 * Lists the school's students. onCreate reads the student URL from preferences, and data posts a
 * form to it through SchoolRequest. It then fills four parallel lists (name, class, section and
 * id) from the Students array and shows them. A tap opens StudentTab with that row's id plus the
 * school code, school name and the student, attendance and fee URLs taken from preferences.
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
 * The school's students; a tap opens the student's details, fee and attendance.
 */
public class TotalStudents extends AppCompatActivity {

    /**
     * These four lists are filled together, one entry per student, so a row's position indexes all
     * of them.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> sectionList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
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
        urls = prefs.getString("STUDENTURL", "STUDENTURL");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // Every request posts the same form: a single ids field holding one space.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // A missing Students array or field throws JSONException, and SchoolRequest's
                // onPostExecute then shows the connection dialog instead of the list.
                JSONArray jsonArray = json.getJSONArray("Students");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    nameList.add(row.getString("name"));
                    classList.add(row.getString("class"));
                    sectionList.add(row.getString("section"));
                    idList.add(row.getString("id"));
                }
                // The spinner is hidden only once the answer has parsed; the empty view shows when
                // the array has no rows.
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForListImg(TotalStudents.this, nameList, classList, sectionList, idList));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // StudentTab receives the row's id plus preference values, each of which
                        // defaults to its key name as text when unset.
                        Intent intent = new Intent(TotalStudents.this, StudentTab.class);
                        intent.putExtra("SCHOOLCODE", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
                        intent.putExtra("SCHOOLNAME", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
                        intent.putExtra("STUDENTID", idList.get(position));
                        intent.putExtra("STUVIEW", prefs.getString("STUVIEW", "STUVIEW"));
                        intent.putExtra("STUATT", prefs.getString("STUATT", "STUATT"));
                        intent.putExtra("FEE", prefs.getString("FEE", "FEE"));
                        startActivity(intent);
                    }
                });
            }
        }.execute();
    }
}
