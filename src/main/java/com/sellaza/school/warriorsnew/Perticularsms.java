/*
 * Sends a message to one student's parents. send trims both fields and refuses to post while
 * either is empty, then adds the stored school code and posts the form through SchoolRequest to
 * the SMS URL kept in preferences.
 */
package com.sellaza.school.warriorsnew;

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
 * Sends an SMS to the parents of one student.
 */
public class Perticularsms extends AppCompatActivity {

    EditText stuid, message;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perticularsms);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        stuid = findViewById(R.id.stuid);
        message = findViewById(R.id.message);
    }

    public void send(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", stuid.getText().toString().trim());
        map.put("message", message.getText().toString().trim());
        // This check runs before school_code is added, so only the two typed fields can trigger
        // it; a value of only spaces counts as empty after trim.
        if (map.containsValue("")) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        new SchoolRequest(this, prefs.getString("SMSSEND", "SMSSEND"), map) {
            // Overriding onPostExecute skips SchoolRequest's JSON handling, so the raw server
            // text, or its connection message on failure, is shown. The message box is cleared in
            // both cases, while the student id stays.
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(Perticularsms.this, s, Toast.LENGTH_SHORT).show();
                message.setText("");
            }
        }.execute();
    }
}
