/*
 * Sends one message to the whole school. send() checks the text, adds the school code and the
 * recipient group from the to field, and posts to the address in the bulksms preference; it clears
 * the box once the reply has been shown in a toast. staffwise opens Staffwisesms instead.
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
 * Sends one SMS to everyone of the school; a button opens the staff-wise SMS.
 */
public class smsAll extends AppCompatActivity {

    EditText message;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_all);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        message = findViewById(R.id.message);
    }

    public void send(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("message", message.getText().toString().trim());
        // Only the message is checked, because the other entries are added after this test.
        if (map.containsValue("")) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        // to is set by its field initializer when the object is built, so it already holds all
        // here even though it is declared further down.
        map.put("to", to);
        new SchoolRequest(this, prefs.getString("bulksms", "bulksms"), map) {
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(smsAll.this, s, Toast.LENGTH_SHORT).show();
                // The box is cleared only after the reply, so a slow request leaves the text
                // visible until it returns.
                message.setText("");
            }
        }.execute();
    }

    /**
     * Who receives the SMS; the staff-wise screens name their own.
     */
    String to = "all";

    public void staffwise(View view) {
        startActivity(new Intent(this, Staffwisesms.class));
    }
}
