/*
 * Shows two buttons that each open a separate screen, Teachingstaffsms or NonTeachingstaffsms. No
 * extras are passed, so the chosen screen gets nothing from this one.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Staffwisesms extends AppCompatActivity {

    Button teachingButton,nonTeachingButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffwisesms);

        teachingButton = (Button) findViewById(R.id.teachingstaff);
        nonTeachingButton = (Button) findViewById(R.id.nonteachingstaff);

        // Each tap starts a new instance of the target screen, and this screen stays below it, so
        // Back returns here.
        teachingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Staffwisesms.this, Teachingstaffsms.class);
                startActivity(i);
            }
        });

        nonTeachingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Staffwisesms.this, NonTeachingstaffsms.class);
                startActivity(i);
            }
        });
    }
}
