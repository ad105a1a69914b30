/*
 * Collects an event's name, description and date, posts them with the school code to the address
 * eventUrl() returns, and then moves to ViewEvent. send() is the button handler. Once the server
 * replies, its text is shown in a toast, and viewEvents opens the event list and finishes this
 * form. viewEvents also serves as a button handler of its own, with the View argument unused.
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
 * Adds an event of the school, then shows the school's events.
 */
public class addEvent extends AppCompatActivity {

    EditText event, description, date;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        event = findViewById(R.id.event);
        description = findViewById(R.id.description);
        date = findViewById(R.id.date);
    }

    public void send(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event.getText().toString().trim());
        map.put("description", description.getText().toString().trim());
        map.put("date", date.getText().toString().trim());
        // Runs before school_code is added, so it checks only what the user typed; each field must
        // be non-empty after trimming.
        if (map.containsValue("")) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        new SchoolRequest(this, eventUrl(), map) {
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(addEvent.this, s, Toast.LENGTH_SHORT).show();
                // viewEvents never reads its View argument, so passing null is fine.
                viewEvents(null);
            }
        }.execute();
    }

    /**
     * Where the form goes; the edit screen names its own.
     */
    String eventUrl() {
        return prefs.getString("addEvent", "addEvent");
    }

    public void viewEvents(View view) {
        Intent intent = new Intent(this, ViewEvent.class);
        intent.putExtra("SCHOOLCODE", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        intent.putExtra("SCHOOLNAME", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        intent.putExtra("updateEventApp", prefs.getString("updateEventApp", "updateEventApp"));
        intent.putExtra("deleteEventApp", prefs.getString("deleteEventApp", "deleteEventApp"));
        startActivity(intent);
        // finish() removes the form from the back stack, so pressing Back in the event list does
        // not return to the filled-in form.
        finish();
    }
}
