package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
        if (code.isEmpty() || mobileString.isEmpty() || passwordString.isEmpty()) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("school_code", code);
        map.put("mobile", mobileString);
        map.put("password", passwordString);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return new HttpRequest("https://greenfield-academy.example/apptest_new/app_login.php")
                            .prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONArray login = new JSONObject(s).getJSONArray("login");
                    if (login.length() == 0) {
                        Toast.makeText(MainActivity.this, "Invalid login", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject user = login.getJSONObject(0);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    editor.putBoolean("UserLoggedIn", true);
                    editor.putString("mobile", mobileString);
                    editor.putString("password", passwordString);
                    editor.putString("t_mobile", mobileString);
                    editor.putString("t_password", passwordString);
                    editor.putString("school_code", code);
                    for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, user.getString(key));
                    }
                    editor.commit();
                    startActivity(new Intent(MainActivity.this, SplashMain.class));
                    finish();
                } catch (JSONException e) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setPositiveButton(" OK ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }.execute();
    }
}
