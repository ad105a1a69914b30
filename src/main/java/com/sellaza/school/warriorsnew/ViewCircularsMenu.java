/*
 * Shows the school's circulars in two lists, both filled from one request to the address in the
 * CircularUrl extra: text circulars with subject, message and date, and uploaded files by name.
 * The reply must hold both a Circulars and a CircularFiles array; the first fills three parallel
 * lists and the second fills two. Once both are read, the spinner hides and each list gets its
 * adapter. A tap on a file hands its address to Android as a view intent, so another app opens it.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's circulars: the text ones, then the files, which open on a tap.
 */
public class ViewCircularsMenu extends AppCompatActivity {

    /**
     * Index i of the first three lists describes one text circular; index i of the last two
     * describes one file.
     */
    ArrayList<String> subjectList = new ArrayList<>();
    ArrayList<String> messageList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> fileNameList = new ArrayList<>();
    ArrayList<String> fileUrlList = new ArrayList<>();
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_circulars_menu);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(PreferenceManager.getDefaultSharedPreferences(this).getString("SCHOOLNAME", "SCHOOLNAME"));
        urls = getIntent().getStringExtra("CircularUrl");
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                                // Both arrays are read before any view changes, so a reply missing
                                // CircularFiles throws and leaves both lists unfilled.
                                JSONArray circulars = json.getJSONArray("Circulars");
                for (int i = 0; i < circulars.length(); i++) {
                    subjectList.add(circulars.getJSONObject(i).getString("subject"));
                    messageList.add(circulars.getJSONObject(i).getString("message"));
                    dateList.add(circulars.getJSONObject(i).getString("date"));
                }
                JSONArray files = json.getJSONArray("CircularFiles");
                for (int i = 0; i < files.length(); i++) {
                    fileNameList.add(files.getJSONObject(i).getString("fileName"));
                    fileUrlList.add(files.getJSONObject(i).getString("fileUrl"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView circularList = findViewById(R.id.theListView);
                circularList.setEmptyView(findViewById(R.id.emptyElement));
                circularList.setAdapter(new MyAdapterCircularsAll(ViewCircularsMenu.this, messageList, dateList, subjectList));
                ListView fileList = findViewById(R.id.list);
                fileList.setAdapter(new MyAdapterForCircPdf(ViewCircularsMenu.this, fileNameList, fileUrlList));
                // The tapped position indexes fileUrlList directly; this works because the adapter
                // was built from the same list in the same order.
                fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // ACTION_VIEW leaves the choice of app to Android; if no installed app
                        // handles the address, startActivity throws ActivityNotFoundException.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrlList.get(position))));
                    }
                });
            }
        }.execute();
    }
}
