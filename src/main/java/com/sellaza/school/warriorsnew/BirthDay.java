package com.sellaza.school.warriorsnew;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by a "Happy Birthday" notification: greets the child named in the "Name" extra.
 */
public class BirthDay extends AppCompatActivity {

    /**
     * Without a "Name" extra the text is set to null, and the TextView shows nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_day);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("Name"));
    }
}
