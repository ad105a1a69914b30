/*
 * Sends a text circular. send trims the subject and message and stops with a Toast if either is
 * empty, then adds the stored school code and posts through SchoolRequest to the circulars URL
 * from preferences.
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
 * Sends a circular, subject and message, to the school's parents.
 */
public class SendCirculars extends AppCompatActivity {

    EditText subject, message;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circulars);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);
    }

    public void send(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject", subject.getText().toString().trim());
        map.put("message", message.getText().toString().trim());
        // This runs before school_code goes in, so it tests only the subject and message; input of
        // only spaces is empty after trim.
        if (map.containsValue("")) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        new SchoolRequest(this, prefs.getString("circulars", "circulars"), map) {
            // The plain reply is shown as it is instead of being parsed as JSON, so a connection
            // failure appears as SchoolRequest's message text; both fields are cleared even then.
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(SendCirculars.this, s, Toast.LENGTH_SHORT).show();
                subject.setText("");
                message.setText("");
            }
        }.execute();
    }
}
