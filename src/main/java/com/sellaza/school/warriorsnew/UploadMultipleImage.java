/*
 * Uploads a batch of images to the gallery of a class and section. pick requires class, section
 * and caption, then opens a picker that allows several images. onActivityResult collects the
 * chosen Uris and reads each image into its own Base64 form with the shared fields and the file
 * name. Only then does it post the forms one after another on a background task and report how
 * many the server accepted.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uploads one or more images, with a caption, to the gallery of a class and section.
 */
public class UploadMultipleImage extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to the multi-image picker.
     */
    static final int PICK_IMAGES = 4;
    SharedPreferences prefs;
    EditText classs, section, caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_multiple_image);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        classs = findViewById(R.id.classs);
        section = findViewById(R.id.section);
        caption = findViewById(R.id.caption);
    }

    public void pick(View view) {
        if (classs.getText().toString().trim().isEmpty() || section.getText().toString().trim().isEmpty()
                || caption.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picker return several items in ClipData; a picker that
        // ignores it returns one Uri in getData.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // When ClipData is present its items are taken and getData is not added as well, so a
            // lone image is never counted twice.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // A cancelled pick, a different request code and an empty result all end here.
        if (uris.isEmpty()) {
            Toast.makeText(this, "No image chosen", Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<HashMap<String, String>> uploads = new ArrayList<>();
        // All images are read before any upload starts, so one unreadable image cancels the whole
        // batch and nothing is sent.
        try {
            for (Uri uri : uris) {
                HashMap<String, String> map = new HashMap<>();
                // Each image gets its own form that repeats the shared fields, so the server
                // receives them as separate uploads.
                map.put("school_code", prefs.getString("SCHOOLCODE", "SCHOOLCODE"));
                map.put("class", classs.getText().toString().trim());
                map.put("section", section.getText().toString().trim());
                map.put("caption", caption.getText().toString().trim());
                map.put("fileName", SchoolRequest.fileName(this, uri));
                map.put("image", SchoolRequest.base64(this, uri));
                uploads.add(map);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the image", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                int sent = 0;
                for (HashMap<String, String> map : uploads) {
                    try {
                        // Only an answer of exactly Image uploaded counts; any other text is a
                        // miss, but the loop goes on to the next image.
                        if ("Image uploaded".equals(new HttpRequest("https://app-host.example/apptest_new/upload_image_app.php")
                                .prepare(HttpRequest.Method.POST).withData(map).sendAndReadString())) {
                            sent++;
                        }
                    } catch (Exception e) {
                        // A thrown request ends the batch. With 5 images, if the first two succeed
                        // and the third throws, the rest are skipped and the Toast reads 2 of 5
                        // images uploaded.
                        break;
                    }
                }
                return sent + " of " + uploads.size() + " images uploaded";
            }

            @Override
            protected void onPostExecute(String s) {
                Toast.makeText(UploadMultipleImage.this, s, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
