/*
 * Fetches the gallery at the address in the TEACHERUPLOAD extra and shows it in a grid through
 * MyAdapterForGalleryView. data() runs once from onCreate, and the Gallery array in its reply
 * fills four parallel lists. The adapter also receives the school name and code, the same gallery
 * address, and the delete address from the delete_img_app extra.
 */
package com.sellaza.school.warriorsnew;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The images the school has uploaded, each with view and delete.
 */
public class ViewUploadedImages extends AppCompatActivity {

    /**
     * Index i of the four lists belongs to one image; they grow only in data() and are never
     * cleared.
     */
    ArrayList<String> userPicList = new ArrayList<>();
    ArrayList<String> userProfessionList = new ArrayList<>();
    ArrayList<String> fileNameList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class_allsection);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(getIntent().getStringExtra("SCHOOLNAME"));
        urls = getIntent().getStringExtra("TEACHERUPLOAD");
        data();
    }

    void data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new SchoolRequest(this, urls, map) {
            @Override
            void onJson(JSONObject json) throws JSONException {
                // Without a Gallery array this throws before the spinner is hidden, so the spinner
                // stays on screen.
                JSONArray jsonArray = json.getJSONArray("Gallery");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    userPicList.add(row.getString("userPic"));
                    userProfessionList.add(row.getString("userProfession"));
                    fileNameList.add(row.getString("fileName"));
                    idList.add(row.getString("id"));
                }
                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                // The variable is a GridView despite its name; setEmptyView shows the emptyElement
                // view when the gallery has no rows.
                GridView listView = findViewById(R.id.grid_view_image_text);
                listView.setEmptyView(findViewById(R.id.emptyElement));
                listView.setAdapter(new MyAdapterForGalleryView(ViewUploadedImages.this, userPicList, userProfessionList, fileNameList, getIntent().getStringExtra("SCHOOLNAME"), getIntent().getStringExtra("SCHOOLCODE"), idList, getIntent().getStringExtra("TEACHERUPLOAD"), getIntent().getStringExtra("delete_img_app")));
            }
        }.execute();
    }
}
