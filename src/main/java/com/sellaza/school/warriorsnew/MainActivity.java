/*
 * Checks the three login fields, posts them, and on a non-empty "login" array saves the session
 * before moving on. Only the first entry of that array is used. An empty array keeps the user on
 * this form with a toast.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login form: school code, mobile and password. A good login stores the form and every key of
 * the answer in the default preferences and starts SplashMain, which routes by "idd".
 */
public class MainActivity extends AppCompatActivity {

    EditText schoolCode, mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        schoolCode = findViewById(R.id.school_code);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
    }

    public void Login(View view) {
        final String code = schoolCode.getText().toString().trim();
        final String mobileString = mobile.getText().toString().trim();
        final String passwordString = password.getText().toString().trim();
        // The trimmed values are checked, so a field of spaces counts as empty and no request is
        // sent.
        if (code.isEmpty() || mobileString.isEmpty() || passwordString.isEmpty()) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("school_code", code);
        map.put("mobile", mobileString);
        map.put("password", passwordString);
        new SchoolRequest(this, "https://greenfield-academy.example/apptest_new/app_login.php", map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray login = json.getJSONArray("login");
                if (login.length() == 0) {
                    Toast.makeText(MainActivity.this, "Invalid login", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject user = login.getJSONObject(0);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editor.putBoolean("UserLoggedIn", true);
                editor.putString("mobile", mobileString);
                editor.putString("password", passwordString);
                // The same mobile and password are also saved under a second pair of keys.
                editor.putString("t_mobile", mobileString);
                editor.putString("t_password", passwordString);
                editor.putString("school_code", code);
                // Each key of the answer becomes a string preference of the same name; since these
                // puts come after the form values in the same editor, a key such as "mobile" in
                // the answer replaces the stored form value.
                for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, user.getString(key));
                }
                // commit writes synchronously, so the preferences already hold every value when
                // SplashMain starts.
                editor.commit();
                startActivity(new Intent(MainActivity.this, SplashMain.class));
                // Finishing takes the login form off the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }.execute();
    }
}
