/*
 * Shows the SMS records for a date range. onCreate reads the school name, start and end dates and
 * a base address from the intent extras, then adds s_date and e_date to that address. It calls
 * data(), which posts to the address on a background task. onPostExecute parses the
 * "SMSReportAdmin" array into four parallel lists that MyAdapterForSmsReport reads by position,
 * then hides the loading view; a JSON failure shows instead a dialog whose button opens the home
 * screen. Pulling to refresh restarts the activity with the same intent.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualSmsReport extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    String urls;
    /**
     * jsonMess, jsonStatus, jsonName and jsonDate hold only the row parsed last; the lists below
     * keep every row.
     */
    String schoolCodeString, schoolNameString,startDate,endDate,jsonSmsReport,jsonMess,jsonStatus,jsonName,jsonDate,jsonString;
    /**
     * The four lists are parallel: index i in each belongs to the same SMS row, so they are always
     * appended together in the parse loop.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> msgList = new ArrayList<>();
    ArrayList<String> statusList = new ArrayList<>();
    Toolbar toolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_sms_report);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing below runs, so there is no toolbar title, no refresh listener and
        // no request, and the loading view is never hidden.
        if (extras != null) {
            schoolCodeString = extras.getString("SCHOOLCODE");
            schoolNameString = extras.getString("SCHOOLNAME");
            startDate=extras.getString("startDate");
            endDate=extras.getString("endDate");
            jsonSmsReport=extras.getString("SMS");
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(schoolNameString);
            urls = jsonSmsReport + "?s_date="+startDate+"&e_date="+endDate;
            // Only spaces are escaped, so a date such as "a b" is sent as "a%20b"; any other
            // character in the extras goes into the address unchanged.
            urls = urls.replace(" ", "%20");
            Log.d("urlls", urls);

            try {
                data();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRefresh() {
        // Restarting with the original intent rebuilds the same address, and the new instance
        // starts with empty lists, so rows are not shown twice.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void data() throws IOException, JSONException {
        // The POST carries one entry, "ids" mapped to a single space, handed to withData.
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String response = null;
                try {
                    response = new HttpRequest(urls)
                            .prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();
                } catch (Exception e) {
                    // On a network failure the exception message (a null one as the text "null")
                    // is returned as the body. It then fails JSON parsing and ends in the
                    // connection dialog below.
                    response = String.valueOf(e.getMessage());
                }
                return response;
            }

            @Override
            protected void onPostExecute(String status) {
                final String[] tags = {"msg", "status", "name", "date"};
                try {
                    // The string is either the server body or the exception text from
                    // doInBackground; both go through the same parse.
                    JSONObject jsonObject = new JSONObject(status);
                    JSONArray jsonArray = jsonObject.getJSONArray("SMSReportAdmin");
                    // An empty array leaves the lists empty, so an empty list is shown with the
                    // loading view hidden, not the dialog. A row without any of the four keys
                    // throws, so no adapter is set and the dialog shows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsons = jsonArray.getJSONObject(i);
                        jsonMess = jsons.getString(tags[0]);
                        jsonStatus = jsons.getString(tags[1]);
                        jsonName = jsons.getString(tags[2]);
                        jsonDate = jsons.getString(tags[3]);
                        msgList.add(jsonMess);
                        statusList.add(jsonStatus);
                        nameList.add(jsonName);
                        dateList.add(jsonDate);
                    }
                    // Only a refresh started while this instance is loading leaves the spinner
                    // running, so it is stopped once the rows are in.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The adapter gets the list objects themselves and reads them by position when
                    // rows are drawn.
                    MyAdapterForSmsReport adapter = new MyAdapterForSmsReport(IndividualSmsReport.this, nameList, dateList, msgList, statusList);
                    ListView l = (ListView) findViewById(R.id.theListView);
                    l.setAdapter(adapter);

                    findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);

                    l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                } catch (JSONException e) {
                    // The dialog cannot be cancelled, so its button is the only way to close it;
                    // it opens the home screen and does not finish this activity.
                    new AlertDialog.Builder(IndividualSmsReport.this)
                            .setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setCancelable(false)
                            .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {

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
        }.execute();
    }


    /**
     * The name list is the ArrayAdapter's own data, so the row count is the name count. The date,
     * message and status lists are read at the same position and must be at least as long.
     */
    public class MyAdapterForSmsReport extends ArrayAdapter<String> {

        ArrayList<String> date,msg,status;
        public MyAdapterForSmsReport(Context context, ArrayList<String> name,ArrayList<String> date,ArrayList<String> msg, ArrayList<String> status) {
            super(context, R.layout.custom_sms, name);
            this.msg=msg;
            this.status=status;
            this.date=date;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new row view is inflated on every call; convertView is not reused.
            View customView = inflater.inflate(R.layout.custom_sms, parent, false);
            // Get the data item for this position
            String nameMain = getItem(position);
            TextView tv_names = (TextView) customView.findViewById(R.id.name);
            TextView tv_date = (TextView) customView.findViewById(R.id.date);
            TextView tv_msg = (TextView) customView.findViewById(R.id.msg);
            TextView tv_status = (TextView) customView.findViewById(R.id.status);
            // Odd positions get #f3fbfb and even ones #f5e1ac. Both branches set the same texts.
            // For example, position 0 with name "Asha" shows "1.Asha" on #f5e1ac.
            if ((position % 2 == 1)) {
                customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
                tv_names.setText((position+1)+"."+nameMain);
                tv_date.setText(date.get(position));
                tv_msg.setText(msg.get(position));
                tv_status.setText(status.get(position));

            } else {
                customView.setBackgroundColor(Color.parseColor("#f5e1ac"));
                tv_names.setText((position+1)+"."+nameMain);
                tv_date.setText(date.get(position));
                tv_msg.setText(msg.get(position));
                tv_status.setText(status.get(position));
            }
            return customView;
        }

    }
}
