/*
 * Lets an admin type a class, section and exam, then fetches and lists each student's name, marks
 * and grade for that choice. show() is the button handler: it checks the three fields, builds the
 * address with the school code from preferences, shows the spinner and sends the request. The
 * reply's Marks array becomes three parallel lists for MyAdapterForMarksNew. Every call builds
 * fresh lists and a fresh adapter, so a new search replaces the old rows instead of adding to
 * them.
 */
package com.sellaza.school.warriorsnew;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The marks of one class and section in one exam, student by student.
 */
public class ViewMarksAdmin extends AppCompatActivity {

    EditText classs, section, exam;
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_marks_admin);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(PreferenceManager.getDefaultSharedPreferences(this).getString("SCHOOLNAME", "SCHOOLNAME"));
        classs = findViewById(R.id.classs);
        section = findViewById(R.id.section);
        exam = findViewById(R.id.exam);
    }

    public void show(View view) {
        String classString = classs.getText().toString().trim();
        String sectionString = section.getText().toString().trim();
        String examString = exam.getText().toString().trim();
        // All three fields must be non-empty after trimming; otherwise a toast appears and no
        // request is sent.
        if (classString.isEmpty() || sectionString.isEmpty() || examString.isEmpty()) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the exam is URL-encoded, so Mid Term travels as Mid%20Term, while class and section
        // go in as typed.
        urls = "https://app-host.example/apptest_new/marks_admin_app.php?class=" + classString + "&section=" + sectionString + "&exam_type=" + Uri.encode(examString)
                + "&school_code=" + PreferenceManager.getDefaultSharedPreferences(this).getString("SCHOOLCODE", "SCHOOLCODE");
        // The spinner is shown again for each search, because the previous reply hid it.
        findViewById(R.id.loading_progress_xml).setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                ArrayList<String> nameList = new ArrayList<>(), marksList = new ArrayList<>(), gradeList = new ArrayList<>();
                JSONArray jsonArray = json.getJSONArray("Marks");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    nameList.add(row.getString("name"));
                    marksList.add(row.getString("marks"));
                    gradeList.add(row.getString("grade"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                // When the Marks array is empty the adapter has no rows, and the empty view shows
                // instead.
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForMarksNew(ViewMarksAdmin.this, nameList, marksList, gradeList));
            }
        }.execute();
    }
}
