/*
 * Fetches the assignments of one class and section and lists each by date, teacher and subject;
 * the assignment text is held back and shown only when a row is tapped. The endpoint, class and
 * section come as the "assignUrl", "class" and "section" extras. Four lists are filled in answer
 * order and share positions, which both the list adapter and the tap handler rely on.
 */
package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assignments of the child's class and section; a tap shows the assignment's text.
 */
public class AssignmentMenu extends AppCompatActivity {

    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> teacherList = new ArrayList<>();
    ArrayList<String> subjectList = new ArrayList<>();
    ArrayList<String> assignmentList = new ArrayList<>();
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
        // E.g. endpoint U with class 5 and section A gives "U?class=5&section=A".
        urls = getIntent().getStringExtra("assignUrl") + "?class=" + getIntent().getStringExtra("class") + "&section=" + getIntent().getStringExtra("section");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // One placeholder entry; the filter is the query string.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("Assignment");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    dateList.add(row.getString("date"));
                    teacherList.add(row.getString("teacher"));
                    subjectList.add(row.getString("subject"));
                    // The assignment text is kept only for the dialog; the adapter is not given
                    // this list.
                    assignmentList.add(row.getString("assignment"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                // The adapter gets three of the four lists; a tap at position p reads subject,
                // teacher and assignment at that same p.
                listView.setAdapter(new MyAdapterForAssignment(AssignmentMenu.this, dateList, teacherList, subjectList));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // E.g. subject "Math" by teacher "T" gives the title "Math (T)"; the OK
                        // button has no listener, so a press only closes the dialog.
                        new AlertDialog.Builder(AssignmentMenu.this)
                                .setTitle(subjectList.get(position) + " (" + teacherList.get(position) + ")")
                                .setMessage(assignmentList.get(position))
                                .setPositiveButton("OK", null)
                                .show();
                    }
                });
            }
        }.execute();
    }
}
