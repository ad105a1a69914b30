/*
 * Uploads a file for a typed class and shows the files on the server. Each request goes through
 * post, which adds the school code, posts to the fixed upload URL and rebuilds parallel name,
 * class and id lists from the Files array in the answer. The first request is an empty form that
 * only lists the files. A picked file is sent as Base64 with its name and the class.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a file for a class and lists the files uploaded.
 */
public class UploadFile extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to the picker started by pick.
     */
    static final int PICK_FILE = 3;
    static final String URL = "https://app-host.example/apptest_new/upload_file_app.php";
    ArrayList<String> fileNameList = new ArrayList<>();
    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    SharedPreferences prefs;
    EditText classs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        classs = findViewById(R.id.classs);
        post(new HashMap<String, String>());
    }

    public void pick(View view) {
        // The class is checked before the picker opens, but it is read again when the result
        // arrives, so an edit made in between is what gets sent.
        if (classs.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the class", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        startActivityForResult(pick, PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null from pickedFile means it has already reported a cancelled or unreadable pick with
        // a Toast.
        HashMap<String, String> map = requestCode == PICK_FILE ? SchoolRequest.pickedFile(this, resultCode, data) : null;
        if (map != null) {
            map.put("class", classs.getText().toString().trim());
            post(map);
        }
    }

    /**
     * Posts the map with the school code, then shows the files uploaded, which each answer lists.
     */
    void post(HashMap<String, String> map) {
        // The map is changed in place, so the first empty listing also carries school_code.
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        findViewById(R.id.loading_progress_xml).setVisibility(View.VISIBLE);
        new SchoolRequest(this, URL, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("Files");
                // Clearing first makes each answer replace the list, which keeps the three lists
                // aligned by index.
                fileNameList.clear();
                classList.clear();
                idList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    fileNameList.add(jsonArray.getJSONObject(i).getString("fileName"));
                    classList.add(jsonArray.getJSONObject(i).getString("class"));
                    idList.add(jsonArray.getJSONObject(i).getString("id"));
                }
                // This is reached only after the answer parses; otherwise SchoolRequest's
                // connection dialog appears and the spinner stays.
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForFiles(UploadFile.this, fileNameList, classList, prefs.getString("SCHOOLNAME", "SCHOOLNAME"), idList));
            }
        }.execute();
    }
}
