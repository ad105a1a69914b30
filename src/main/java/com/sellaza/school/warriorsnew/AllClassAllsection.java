/*
 * Shows a grid of gallery images for every class and section of the school. onCreate reads the
 * school name and gallery endpoint from default shared preferences, builds the query URL and calls
 * data(). data() posts to that URL on a background AsyncTask and parses the JSON on the main
 * thread in onPostExecute. Each entry of the "Gallery" array adds an image URL and a profession to
 * two parallel lists that feed MyAdapterForGallery, and tapping a cell opens that image in a
 * dialog through Picasso. When the reply does not parse, a non-cancelable dialog offers only to
 * exit the app.
 */
package com.sellaza.school.warriorsnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllClassAllsection extends AppCompatActivity{

    ListAdapter theAdapter;
    String idString, jsonClass, jsonUserNameClassName, jsonUserProfession, jsonImageUrl, jsonFileName;
    GridView grid_view_image_text;
    /**
     * Parallel lists: index i of both comes from the same gallery entry, since each loop pass
     * appends to both. They are never cleared, so they hold one load per activity instance.
     */
    ArrayList<String> imageArrayList = new ArrayList<>();
    ArrayList<String> userProfessionArrayList = new ArrayList<>();
    String jsonString;
    SharedPreferences prefs;
    String schoolCodeString;
    String schoolNameString;
    String urls;
    String schoolSectionString = "All";
    String schoolClassString = "All";
    String studentClassString;
    String studentSectionString;
    Toolbar toolbar;
    String url;
    String jsonGalleryUrl;
    String tvShowPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_class_allsection);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing past the layout runs: no toolbar title is set and no request is
        // sent.
        if (extras == null) {

        } else {

            idString=  extras.getString("id");

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            schoolCodeString = prefs.getString("school_code", "school_code");

            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            // Each missing preference falls back to its own key name as text, so an unset gallery
            // URL makes the request go to the literal string jsonGalleryUrl plus the query.
            jsonGalleryUrl = prefs.getString("jsonGalleryUrl", "jsonGalleryUrl");
            grid_view_image_text = (GridView) findViewById(R.id.grid_view_image_text);
            toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            getSupportActionBar().setTitle(schoolNameString);

            // Both filters are "All" here, so this screen asks the gallery endpoint for every class
            // and section; PerticularClassImages sets them to the child's class and section.
            urls = jsonGalleryUrl + "?className=" + schoolClassString + "&sectionName=" + schoolSectionString;
            Log.d("urls", urls);
            // Only spaces and plus signs are encoded and other characters pass through; for
            // example, a class value "Class 1" becomes "Class%201".
            urls = urls.replace(" ", "%20");//this is for space
            urls = urls.replace("+", "%2B");//this is for + sign
            try {
                // data() only starts the background task and returns; the grid is filled later
                // when onPostExecute runs.
                data();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onBackPressed() {

        // Back opens the child's menu when the stored "idd" flag is exactly "1"; in either case
        // this screen closes.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String idd = prefs.getString("idd", "idd");
        // An unset flag reads as "idd", so only a stored "1" opens NextPage.
        if (idd.equals("1")) {
            Intent pass = new Intent(AllClassAllsection.this, NextPage.class);
            pass.putExtra("mobile", prefs.getString("mobile", "mobile"));
            // idString is null here when the screen was started without extras.
            pass.putExtra("id", idString);
            pass.putExtra("jsonClass", prefs.getString("jsonClass", "jsonClass"));
            pass.putExtra("jsonSection", prefs.getString("jsonSection", "jsonSection"));
            pass.putExtra("school_code", prefs.getString("school_code", "school_code"));
            startActivity(pass);
        }
        super.onBackPressed();
    }

    private void data() throws IOException, JSONException {
        final HashMap<String, String> map = new HashMap<String, String>();
        // The POST body carries just this placeholder field; the class and section filters travel
        // in the query string of urls.
        map.put("ids", " ");
        // Each entry is read by the first four names with getString, so an entry lacking any of
        // them throws JSONException and the whole load falls into the error dialog.
        final String[] jsonNames = {"userName", "userProfession", "userPic", "fileName", "section", "userID"};
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {

                String response;
                try {
                    response = new HttpRequest(urls)
                            .prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();

                } catch (Exception e) {
                    // On failure the exception message becomes the result (a null message the
                    // text "null"), which does not parse as a JSON object, so onPostExecute ends in
                    // the "check the Internet connection" dialog.
                    response = String.valueOf(e.getMessage());
                }

                return response;
            }

            protected void onPostExecute(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    // A reply without a "Gallery" array also lands in the error dialog. An empty
                    // array leaves both lists empty, and the grid then shows emptyElement.
                    JSONArray jArray = object.getJSONArray("Gallery");
                    for (int i = 0; i < jArray.length(); i++) {
                        // collect the image url and profession of each gallery entry
                        JSONObject name = jArray.getJSONObject(i);
                        // These fields are overwritten on each pass, so afterwards they hold the
                        // last entry's values; only the URL and the profession are kept per entry.
                        jsonUserNameClassName = name.getString(jsonNames[0]);
                        jsonUserProfession = name.getString(jsonNames[1]);
                        jsonImageUrl = name.getString(jsonNames[2]);
                        jsonFileName = name.getString(jsonNames[3]);
                        imageArrayList.add(jsonImageUrl);
                        userProfessionArrayList.add(jsonUserProfession);
                    }

                    // The progress view is hidden only on success; on a parse failure it stays
                    // visible behind the dialog.
                    findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                    MyAdapterForGallery galleryAdapter = new MyAdapterForGallery(AllClassAllsection.this, imageArrayList, userProfessionArrayList);

// show the collected images in the grid
                    grid_view_image_text = (GridView) findViewById(R.id.grid_view_image_text);
                    grid_view_image_text.setAdapter(galleryAdapter);
                    View emptyView = findViewById(R.id.emptyElement);
                    grid_view_image_text.setEmptyView(emptyView);
// clicking an image shows it enlarged in a dialog
                    grid_view_image_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // String.valueOf turns the clicked adapter item into the URL given to
                            // Picasso below, so the adapter's item at a position must be that
                            // position's image URL.
                            String pickedUrl = String.valueOf(parent.getItemAtPosition(position));
                            LayoutInflater factory = LayoutInflater.from(AllClassAllsection.this);
                            // Inflated with no parent because the AlertDialog supplies the window
                            // the view is placed in.
                            final View pictureDialog = factory.inflate(R.layout.dialog_sample, null);

                            final ImageView image = (ImageView) pictureDialog.findViewById(R.id.imagee);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AllClassAllsection.this);
                            ImageView closeButton = (ImageView) pictureDialog.findViewById(R.id.assiging);
                            builder.setView(pictureDialog);
                            final AlertDialog alertDialog = builder.create();
                            // getWindow is called after create(), when the dialog already has its
                            // window.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//transparent background around the dialog edges
                            alertDialog.show();

                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();
                                }

                            });
                            builder.setNegativeButton(" Cancel "
                                    , new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
// send the user to the home screen
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                }
                            });


                            // Picasso loads the picture off the main thread and shows the same
                            // drawable while loading and if loading fails.
                            Picasso
                                    .with(AllClassAllsection.this)
                                    .load(pickedUrl)
                                    .placeholder(R.drawable.material_nav)
                                    .error(R.drawable.material_nav)
                                    .into(image);
                        }
                    });

                } catch (JSONException e) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AllClassAllsection.this);
                    // setCancelable(false) blocks back presses and outside taps, leaving EXIT as
                    // the only way out of this dialog.
                    builder.setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setCancelable(false)
                            .setPositiveButton(" EXIT "
                                    , new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
// leave the app and go to the home screen

                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    // finish() closes this screen, and System.exit(0) then ends
                                    // the whole process after the home screen has been requested.
                                    finish();
                                    System.exit(0);
                                }
                            });
                    final androidx.appcompat.app.AlertDialog alert = builder.create();
                    alert.show();
                    e.printStackTrace();
                }
            }
        }.execute();

    }


}
