/*
 * Loads every assignment of the school named by the SCHOOLCODE extra and lists them with
 * MyAdapterForAssignDelete, which also receives the delete address from the delete_assign_app
 * extra. onCreate sets the title and builds the request address, then data() sends one request.
 * The reply fills six parallel lists, one entry per assignment at the same index, and the adapter
 * reads them row by row. The loading spinner is hidden only after the reply has been parsed.
 */
package com.sellaza.school.warriorsnew;

import android.graphics.Color;
import android.os.Bundle;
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
 * The school's assignments, each with its text and a delete button.
 */
public class ViewAssignentsToDelete extends AppCompatActivity {

    /**
     * The six lists grow together: index i of each holds the same assignment, so any code that
     * adds or removes an entry must change all six.
     */
    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> sectionList = new ArrayList<>();
    ArrayList<String> subjectList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> assignmentList = new ArrayList<>();
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(getIntent().getStringExtra("SCHOOLNAME"));
        urls = "https://app-host.example/apptest_new/assignments_admin_app.php?school_code=" + getIntent().getStringExtra("SCHOOLCODE");
        data();
    }

    /**
     * Appends to the field lists without clearing them, so it must run once per screen; a second
     * call would list each assignment twice.
     */
    void data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // A reply without an Assignment array makes getJSONArray throw here, before any
                // list or view is touched.
                JSONArray jsonArray = json.getJSONArray("Assignment");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    classList.add(row.getString("class"));
                    sectionList.add(row.getString("section"));
                    subjectList.add(row.getString("subject"));
                    dateList.add(row.getString("date"));
                    idList.add(row.getString("id"));
                    assignmentList.add(row.getString("assignment"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForAssignDelete(ViewAssignentsToDelete.this, classList, sectionList, subjectList, dateList, getIntent().getStringExtra("SCHOOLNAME"), getIntent().getStringExtra("SCHOOLCODE"), idList, assignmentList, getIntent().getStringExtra("delete_assign_app")));
            }
        }.execute();
    }
}
