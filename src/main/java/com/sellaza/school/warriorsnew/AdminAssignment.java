/*
 * Collects class, section, subject and assignment text, checks that none is blank, and posts them
 * with the stored school code to the URL saved under ASSIGNMENTURL. Every value it needs beyond
 * the form comes from the default preferences written at login. The list button hands the school
 * name, code and delete URL to ViewAssignentsToDelete as extras.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

/**
 * Gives an assignment to a class and section; a button lists the assignments to delete them.
 */
public class AdminAssignment extends AppCompatActivity {

    EditText classs, section, subject, assignment;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_assignment);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        classs = findViewById(R.id.classs);
        section = findViewById(R.id.section);
        subject = findViewById(R.id.subject);
        assignment = findViewById(R.id.assignment);
    }

    public void send(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("class", classs.getText().toString().trim());
        map.put("section", section.getText().toString().trim());
        map.put("subject", subject.getText().toString().trim());
        map.put("assignment", assignment.getText().toString().trim());
        // Values are trimmed first, so a field holding only spaces also counts as empty; the check
        // runs before school_code is added, so a missing stored code cannot trip it.
        if (map.containsValue("")) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        new SchoolRequest(this, prefs.getString("ASSIGNMENTURL", "ASSIGNMENTURL"), map) {
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(AdminAssignment.this, s, Toast.LENGTH_SHORT).show();
                assignment.setText("");
            }
        }.execute();
    }

    public void viewAssignments(View view) {
        Intent intent = new Intent(this, ViewAssignentsToDelete.class);
        // If a key is missing from preferences, its own name is passed as the value.
        intent.putExtra("SCHOOLNAME", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        intent.putExtra("SCHOOLCODE", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        intent.putExtra("delete_assign_app", prefs.getString("delete_assign_app", "delete_assign_app"));
        startActivity(intent);
    }
}
