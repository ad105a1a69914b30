/*
 * Shows a school's events as a list. The school code and name arrive as intent extras, and data()
 * starts a local AsyncTask that POSTs to the events endpoint off the main thread and returns the
 * raw reply text. onPostExecute then parses that text on the main thread into four parallel lists,
 * hides the loading view and hands the lists to MyAdapterForEvent. Any reply that is not the
 * expected JSON, a network failure included, ends in an alert whose only button leaves the app.
 */
package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewEvent extends AppCompatActivity {
    /**
     * Parallel lists: entry i of dateList, idList, eventList and eventDescrList all come from the
     * i-th object of the reply, so they are appended together and stay the same length for the
     * adapter.
     */
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> eventList = new ArrayList<>();
    ArrayList<String> eventDescrList = new ArrayList<>();

    String url,urls, schoolCodeString, schoolNameString, updateEventApp, deleteEventApp;
    JSONArray jArray;
    ImageView image;
    /**
     * The json* fields hold only the row being parsed, and each loop pass overwrites them before
     * copying the values into the lists.
     */
    String jsonId, jsonEvent, jsonDescrip, jsonDate, jsonDates, jsonString, studentSectionString, studentClassString;
    JSONObject jObject;

    ListView grid_view_image_text;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_event);

        grid_view_image_text = (ListView) findViewById(R.id.grid_view_image_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);


        Bundle b = getIntent().getExtras();
        // With no extras, no request is sent, so the loading view is never hidden and the list
        // stays empty.
        if (b != null) {

            schoolCodeString = b.getString("SCHOOLCODE");
            schoolNameString = b.getString("SCHOOLNAME");
            updateEventApp = b.getString("updateEventApp");
            deleteEventApp = b.getString("deleteEventApp");

            getSupportActionBar().setTitle(schoolNameString);
            // Assigned before data() runs, because the background task reads url when it starts.
            url = "https://portal.example/apptest_new/app_eventadd_app.php?school_code=" + schoolCodeString;
            Log.d("urls", url);

            try {
                data();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    private void data() throws IOException, JSONException {

        // The index order matches the reads in the loop: 0 is id, 1 is event, 2 is description and
        // 3 is date.
        final String[] keyName = {"id", "event", "description", "date"};

        final HashMap<String, String> listitem = new HashMap<>();
        listitem.put("ids", " ");


        // Declared inside data() so it captures keyName and listitem. doInBackground only returns
        // text, and onPostExecute, on the main thread, is the only place that touches views and
        // the lists.
        class CallWebservice extends AsyncTask<Void, Void, String> {

            @Override

            protected String doInBackground(Void[] params) {
                String source = null;
                try {

                    source = new HttpRequest(url)
                            .prepare(HttpRequest.Method.POST)
                            .withData(listitem)
                            .sendAndReadString();

                } catch (Exception e) {
                    // On failure, the exception message (a null one as the text "null") is handed
                    // on instead of JSON. Parsing it in onPostExecute then fails and shows the
                    // connection alert.
                    source = String.valueOf(e.getMessage());
                }
                return source;
            }


            @Override
            protected void onPostExecute(String s) {

                try {
                    // A reply without an eventsView array, or any row missing one of the four
                    // keys, throws JSONException and lands in the alert. Rows parsed before the
                    // failure stay in the lists, but no adapter is set.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray eventsArray = jsonObject.getJSONArray("eventsView");

                    // Example: a reply with two events gives each list two entries, and positions
                    // 0 and 1 match across all four lists.
                    for (int i = 0; i < eventsArray.length(); i++) {
                        JSONObject json_data = eventsArray.getJSONObject(i);

                         jsonId = json_data.getString(keyName[0]);
                         jsonEvent = json_data.getString(keyName[1]);
                         jsonDescrip = json_data.getString(keyName[2]);
                         jsonDates = json_data.getString(keyName[3]);

                        idList.add(jsonId);
                        eventList.add(jsonEvent);
                        eventDescrList.add(jsonDescrip);
                        dateList.add(jsonDates);
                    }
                    ViewEvent.this.findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);

                    // The argument order must match the adapter's constructor. updateEventApp and
                    // deleteEventApp pass through from the intent unchanged.
                    MyAdapterForEvent myAdapter = new MyAdapterForEvent(ViewEvent.this, eventList, eventDescrList, dateList, idList, schoolCodeString, schoolNameString, updateEventApp, deleteEventApp);
                    ListView listView = (ListView) findViewById(R.id.grid_view_image_text);
                    listView.setAdapter(myAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });


                } catch (JSONException e) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ViewEvent.this);
                    // setCancelable(false) keeps Back and outside taps from closing the alert, so
                    // EXIT is the only way out.
                    builder.setTitle("Alert!!")

                            .setMessage("Please check  the  Internet connection").setCancelable(false).setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            {
                                // EXIT brings up the launcher in a cleared task, finishes this
                                // activity, and then System.exit(0) ends the whole process.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                ViewEvent.this.finish();
                                System.exit(0);

                            }
                        }
                    }).create().show();
                    e.printStackTrace();
                }
            }

        }
        CallWebservice callWebservice = new CallWebservice();
        callWebservice.execute();
    }
}
