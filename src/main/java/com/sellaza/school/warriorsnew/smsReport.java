/*
 * Reads a start date and an end date and hands them to IndividualSmsReport, along with the school
 * code, the school name and the SMS report address from preferences. No request is sent here, and
 * the dates are passed on as typed, without parsing or any check of their order.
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

/**
 * Asks for the start and end dates of the SMS report, then opens it.
 */
public class smsReport extends AppCompatActivity {

    EditText startDate, endDate;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_report);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
    }

    public void report(View view) {
        String start = startDate.getText().toString().trim();
        String end = endDate.getText().toString().trim();
        // Both dates must be non-empty after trimming; otherwise a toast shows and nothing opens.
        if (start.isEmpty() || end.isEmpty()) {
            Toast.makeText(this, "Please enter both dates", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, IndividualSmsReport.class);
        intent.putExtra("SCHOOLCODE", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        intent.putExtra("SCHOOLNAME", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        intent.putExtra("startDate", start);
        intent.putExtra("endDate", end);
        // A missing preference yields the key text SMS as the address, as with the other defaults
        // here.
        intent.putExtra("SMS", prefs.getString("SMS", "SMS"));
        // This form is not finished, so it stays open beneath the report and Back returns to it.
        startActivity(intent);
    }
}
