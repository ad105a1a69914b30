/*
 * Lists the leave requests of one student. onCreate takes the student id from the intent extras
 * and the school name and base address from default shared preferences, adds stu_id to the address
 * and starts GettingLeaveRequests. Its background step posts to the address, keeps the raw reply
 * in jsonString and fills seven parallel lists from the "LeaveView" array. onPostExecute parses
 * jsonString again and either shows the lists through MyAdapterForLeave or a dialog whose button
 * opens the home screen. Back may first open NextPage with values from preferences.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestAll extends AppCompatActivity {
    /**
     * jsonString is written in doInBackground and read in onPostExecute, which AsyncTask runs
     * after the background step ends; the other json fields hold only the row parsed last.
     */
    String urls, leaveall, jsonString, jsonApply, jsonNumdays,
            jsonReason, jsonFrom, jsonTo, jsonStatus, jsonStatusRes, sectionString, classString, schoolCodeString, schoolNameString,idString;
    /**
     * The seven lists are parallel: index i in each is the same leave row. They are filled on the
     * background thread and read only after onPostExecute has set the adapter.
     */
    ArrayList<String> applydate = new ArrayList<>();
    ArrayList<String> numdays = new ArrayList<>();
    ArrayList<String> fromdate = new ArrayList<>();
    ArrayList<String> todate = new ArrayList<>();
    ArrayList<String> reason = new ArrayList<>();
    ArrayList<String> statusList = new ArrayList<>();
    ArrayList<String> statusResList = new ArrayList<>();
    WebView web;
    SharedPreferences prefs;
    ProgressBar progressBar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request_all);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idString = extras.getString("id");
            // Each preference default is its own key name, so a missing "SCHOOLNAME" shows the
            // text "SCHOOLNAME" as the title.
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            schoolCodeString = prefs.getString("school_code", "school_code");
            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            leaveall = prefs.getString("leaveall", "leaveall");
            toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(schoolNameString);
            // For example, an id of "12" gives the stored base followed by "?stu_id=12". Only
            // spaces are escaped next.
            urls = leaveall + "?stu_id=" + idString;
            urls = urls.replace(" ", "%20");
            Log.d("urls", urls);
            // Without extras no request starts and the loading view is never hidden.
            new GettingLeaveRequests().execute();
        }
    }

    class GettingLeaveRequests extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The outer try catches anything the inner catches let through, so the task always
                // returns null rather than crashing.
                DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                HttpPost httpPost = new HttpPost(urls);
                // The header names JSON, but no body is set; the student id travels only in the
                // query string.
                httpPost.setHeader("Content-type", "application/json");
                InputStream inputStream = null;
                String result = null;
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    inputStream = entity.getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    result = sb.toString();
                    // The reply is stored before it is parsed, so a non-JSON reply is still kept
                    // and makes the second parse in onPostExecute throw. If execute throws first,
                    // jsonString stays null.
                    jsonString = result;
                    JSONObject mainObject = new JSONObject(jsonString);
                    JSONArray jsonArray = mainObject.getJSONArray("LeaveView");
                    // The lists are filled here, off the main thread, before onPostExecute builds
                    // the adapter over them.
                    readLeaveRequests(jsonArray);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shutdown is reached after a success or after any of the three exceptions caught
                // just above.
                httpClient.getConnectionManager().shutdown();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Without an answer (jsonString null) or with one that is not the leave list this
                // throws, and the dialog below shows instead of an empty list.
                new JSONObject(jsonString).getJSONArray("LeaveView");
                // appdate is the ArrayAdapter's own data, so the row count equals the rows parsed.
                MyAdapterForLeave adapter = new MyAdapterForLeave(LeaveRequestAll.this, applydate, numdays, fromdate, todate, reason, statusList, statusResList);
                ListView l = (ListView) findViewById(R.id.theListView);
                l.setAdapter(adapter);

                findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);

                l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });


            } catch (Exception e) {
                // This dialog appears when no leave list arrived (no network, or an answer that is
                // not JSON), or when building the list itself throws.
                new AlertDialog.Builder(LeaveRequestAll.this)
                        .setTitle("Alert!!")
                        .setMessage("Please check  the  Internet connection")
                        .setCancelable(false)
                        .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {
                            // The dialog cannot be cancelled, so this button is the only way out.
                            // It opens the home screen in a new task and does not finish this
                            // activity.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startMain);
                            }
                        })
                        .create()
                        .show();
                e.printStackTrace();
            }

        }

        protected void readLeaveRequests(JSONArray jsonArray) {
            final String[] tags = {"appdate", "num_days", "from_date", "to_date", "reason", "status", "status_res"};
            try {
                // A row missing any of the seven keys ends the loop. Rows before it stay in every
                // list and the rest are dropped, and the shorter list is still shown, because
                // onPostExecute only checks that "LeaveView" exists.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsons = jsonArray.getJSONObject(i);
                    jsonApply = jsons.getString(tags[0]);
                    jsonNumdays = jsons.getString(tags[1]);
                    jsonFrom = jsons.getString(tags[2]);
                    jsonTo = jsons.getString(tags[3]);
                    jsonReason = jsons.getString(tags[4]);
                    jsonStatus = jsons.getString(tags[5]);
                    jsonStatusRes = jsons.getString(tags[6]);
                    applydate.add(jsonApply);
                    numdays.add(jsonNumdays);
                    fromdate.add(jsonFrom);
                    todate.add(jsonTo);
                    reason.add(jsonReason);
                    statusList.add(jsonStatus);
                    statusResList.add(jsonStatusRes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getView inflates custom_leave itself, so the layout passed to super is not used for the rows
     * it draws. The other six lists are read at the same position as the date list.
     */
    public class MyAdapterForLeave extends ArrayAdapter<String> {
        ArrayList<String> numdaysList, fromList, todList, resonList, statusList, statusResList;
        /**
         * Both strings are overwritten on every getView call and hold only the row drawn last.
         */
        String statusString, statusStringLis;

        public MyAdapterForLeave(Context context, ArrayList<String> appdate, ArrayList<String> numdaysList, ArrayList<String> fromList
                , ArrayList<String> todList, ArrayList<String> resonList, ArrayList<String> statusList, ArrayList<String> statusResList) {
            super(context, R.layout.custom_class_rep, appdate);
            this.numdaysList = numdaysList;
            this.fromList = fromList;
            this.todList = todList;
            this.resonList = resonList;
            this.statusList = statusList;
            this.statusResList = statusResList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View customView = inflater.inflate(R.layout.custom_leave, parent, false);

            // Get the data item for this position
            String dateString = getItem(position);
            TextView tv_date = (TextView) customView.findViewById(R.id.date);
            TextView tv_reas = (TextView) customView.findViewById(R.id.reas);
            ImageView approv = (ImageView) customView.findViewById(R.id.approv);
            ImageView reject = (ImageView) customView.findViewById(R.id.reject);
            ImageView reques = (ImageView) customView.findViewById(R.id.reques);
            // The text shown under the date comes from status_res, while status only chooses the
            // icon.
            statusString = statusResList.get(position);
            statusStringLis = statusList.get(position);
            tv_date.setText((position + 1) + ".   " + dateString);
            tv_reas.setText(statusString);
            // The match is exact and case-sensitive. "Rejected", "Requested" and "Approved" each
            // make one icon visible; any other value, such as "approved", makes none visible here
            // and is only logged.
            if (statusStringLis.equals("Rejected")) {
                Log.d("statusss within if", statusStringLis);
                reject.setVisibility(View.VISIBLE);
            } else if (statusStringLis.equals("Requested")) {
                Log.d("statusss within else if", statusStringLis);
                reques.setVisibility(View.VISIBLE);
            } else if (statusStringLis.equals("Approved")) {
                Log.d("statusss within elseid", statusStringLis);
                approv.setVisibility(View.VISIBLE);
            } else {
                Log.d("statusss within else", statusStringLis);
            }

            return customView;
        }
    }

    @Override
    public void onBackPressed() {
        // A stored "idd" of "1" opens NextPage with the saved mobile, class, section and school
        // code plus this screen's student id. Any other value, including the default "idd" when
        // none is stored, only goes back.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String idd = prefs.getString("idd", "idd");
        if (idd.equals("1")) {
            Intent intent = new Intent(LeaveRequestAll.this, NextPage.class);
            intent.putExtra("mobile", prefs.getString("mobile", "mobile"));
            intent.putExtra("id", idString);
            intent.putExtra("jsonClass", prefs.getString("jsonClass", "jsonClass"));
            intent.putExtra("jsonSection", prefs.getString("jsonSection", "jsonSection"));
            intent.putExtra("school_code", prefs.getString("school_code", "school_code"));
            startActivity(intent);
        }
        // Back leaves this screen in either case.
        super.onBackPressed();
    }
}
