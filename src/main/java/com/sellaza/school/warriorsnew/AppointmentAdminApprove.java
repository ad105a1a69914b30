/*
 * Loads every appointment of the school from one URL built from the stored school code and shows
 * them as text rows. Five parallel lists hold the fields of each appointment, and rows holds the
 * joined display text at the same positions, so a tapped position indexes both the id list and the
 * row text. Approving or rejecting posts to that same URL and then restarts the activity, which
 * reloads the list from scratch.
 */
package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parents' appointment requests; a tap approves or rejects one.
 */
public class AppointmentAdminApprove extends AppCompatActivity {

    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> appdateList = new ArrayList<>();
    ArrayList<String> reasonList = new ArrayList<>();
    ArrayList<String> statusList = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Serves both the listing call and the status updates; it is set in onCreate before data()
     * runs.
     */
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        urls = "https://app-host.example/apptest_new/appointment_admin_app.php?school_code=" + prefs.getString("SCHOOLCODE", "SCHOOLCODE");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        // The listing needs no form fields, but the map carries one placeholder entry holding a
        // space; the school is chosen by the code in the URL.
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("Appointments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    idList.add(row.getString("id"));
                    nameList.add(row.getString("name"));
                    appdateList.add(row.getString("appdate"));
                    reasonList.add(row.getString("reason"));
                    statusList.add(row.getString("status"));
                }
                // Joins the four visible fields with three spaces each, e.g. name N, date D,
                // reason R and status S become "N   D   R   S"; the id is not shown but stays at
                // the same index.
                for (int i = 0; i < idList.size(); i++) {
                    rows.add(nameList.get(i) + "   " + appdateList.get(i) + "   " + reasonList.get(i) + "   " + statusList.get(i));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                // With no appointments the empty element is shown in place of the list once the
                // progress view is hidden.
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new ArrayAdapter<String>(AppointmentAdminApprove.this, android.R.layout.simple_list_item_1, rows));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Read before the dialog opens, so both button handlers use the id of the
                        // tapped row.
                        final String appointmentId = idList.get(position);
                        new AlertDialog.Builder(AppointmentAdminApprove.this)
                                .setTitle("Appointment")
                                .setMessage(rows.get(position))
                                .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        answer(appointmentId, "Approved");
                                    }
                                })
                                .setNegativeButton("Reject", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        answer(appointmentId, "Rejected");
                                    }
                                }).show();
                    }
                });
            }
        }.execute();
    }

    /**
     * Declared below data() but initialized with the instance, so it exists before onCreate calls
     * data().
     */
    ArrayList<String> rows = new ArrayList<>();

    void answer(String id, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        new SchoolRequest(this, urls, map) {
            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(AppointmentAdminApprove.this, s, Toast.LENGTH_SHORT).show();
                // Finishing and restarting with the same intent starts over with empty lists;
                // calling data() again here would instead append every appointment a second time.
                finish();
                startActivity(getIntent());
            }
        }.execute();
    }
}
