/*
 * Lists the assignment images posted for one class and section and shows a tapped one full size in
 * a dialog. The endpoint, class and section arrive as the "assignmentImg", "class" and "section"
 * extras and are put in the query string. File names and image URLs are kept in two lists at the
 * same positions: the adapter shows them and the tap handler loads the URL at the tapped position.
 */
package com.sellaza.school.warriorsnew;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assignment images of the child's class and section; a tap shows the image.
 */
public class AssignmentImages extends AppCompatActivity {

    ArrayList<String> fileNameList = new ArrayList<>();
    ArrayList<String> imageUrlList = new ArrayList<>();
    SharedPreferences prefs;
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
        // E.g. endpoint U, class 5 and section A give "U?class=5&section=A"; the values are
        // appended without encoding.
        urls = getIntent().getStringExtra("assignmentImg") + "?class=" + getIntent().getStringExtra("class") + "&section=" + getIntent().getStringExtra("section");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("AssignmentImg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    // The two lists are appended together, so index i of each describes the same
                    // image.
                    fileNameList.add(row.getString("fileName"));
                    imageUrlList.add(row.getString("imageUrl"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                ListView listView = findViewById(R.id.theListView);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForNotes(AssignmentImages.this, fileNameList, imageUrlList));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A fresh dialog view is inflated on each tap, so every dialog has its own
                        // image view and close control.
                        View picture = LayoutInflater.from(AssignmentImages.this).inflate(R.layout.dialog_sample, null);
                        final AlertDialog alertDialog = new AlertDialog.Builder(AssignmentImages.this).setView(picture).create();
                        alertDialog.show();
                        // Tapping the "assiging" view dismisses the dialog; alertDialog is final
                        // so this listener can reach it.
                        picture.findViewById(R.id.assiging).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // The dialog is already showing when the load starts; Picasso fills the
                        // image view when the download ends and uses the same drawable for both
                        // the wait and a failed load.
                        Picasso.with(AssignmentImages.this).load(imageUrlList.get(position)).placeholder(R.drawable.material_nav)
                                .error(R.drawable.material_nav).into((ImageView) picture.findViewById(R.id.imagee));
                    }
                });
            }
        }.execute();
    }
}
