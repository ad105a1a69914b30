/*
 * Manages file circulars. Every request goes through post, which adds the school code, posts to a
 * URL from preferences and rebuilds the list from the CircularFiles array in the answer. The
 * screen first posts an empty form to list what is already there. A picked file is posted as
 * Base64 with its name. Tapping a row asks for confirmation before posting that row's id to the
 * delete URL. fileNameList and idList run in parallel, so a row's position picks its id.
 */
package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a file circular to the school's parents and lists the files sent; a tap deletes one.
 */
public class SendCircularsPdf extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to the file picker started by pick.
     */
    static final int PICK_FILE = 2;
    ArrayList<String> fileNameList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circulars_pdf);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        post(prefs.getString("CIRCULAR", "CIRCULAR"), new HashMap<String, String>());
    }

    public void pick(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        startActivityForResult(pick, PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When pickedFile returns null it has already shown a Toast for the cancelled pick or the
        // unreadable file, so nothing more is done.
        HashMap<String, String> map = requestCode == PICK_FILE ? SchoolRequest.pickedFile(this, resultCode, data) : null;
        if (map != null) {
            post(prefs.getString("CIRCULAR", "CIRCULAR"), map);
        }
    }

    /**
     * Posts the map with the school code, then shows the files sent, which each answer lists.
     */
    void post(String urls, HashMap<String, String> map) {
        // The caller's map is changed in place; every call carries school_code, including the
        // first listing and a delete.
        map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
        // The spinner is hidden again only after an answer parses; on a connection failure
        // SchoolRequest shows its exit dialog instead.
        findViewById(R.id.loading_progress_xml).setVisibility(View.VISIBLE);
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("CircularFiles");
                // Both lists are emptied before refilling, so each answer replaces the whole list
                // and names and ids stay aligned by index.
                fileNameList.clear();
                idList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    fileNameList.add(jsonArray.getJSONObject(i).getString("fileName"));
                    idList.add(jsonArray.getJSONObject(i).getString("id"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForCircuFiles(SendCircularsPdf.this, fileNameList, prefs.getString("SCHOOLNAME", "SCHOOLNAME")));
                // The listener reads idList at tap time, so it uses the ids from the latest
                // answer.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        confirmDelete(idList.get(position));
                    }
                });
            }
        }.execute();
    }

    void confirmDelete(final String id) {
        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Are You Sure Do you want to Delete ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the id is sent, plus the school code that post adds; the answer is
                        // parsed for the updated CircularFiles list like any other.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", id);
                        post(prefs.getString("delete_circulars_app", "delete_circulars_app"), map);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
