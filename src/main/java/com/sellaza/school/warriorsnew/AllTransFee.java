/*
 * Shows the school's transport fee report: one row per class with its total, collected and pending
 * amounts, plus overall totals above the list. onCreate reads the school code and name from shared
 * preferences, appends the code to the report URL and calls data(). data() posts on a background
 * AsyncTask and parses the "TransportReport" array in onPostExecute. Four parallel lists, filled
 * in the same loop pass, feed the inner MyAdapterForFeeReport, which binds them to rows by
 * position. A reply that fails to parse shows a non-cancelable dialog whose only button sends the
 * user to the home screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTransFee extends AppCompatActivity{

    String jsonClass,jsonString,jsonTotal,jsonColl,jsonPend;
    String jsonTotOvr,jsonTotCol,jsonTotPend;

    String schoolCodeString;
    String schoolNameString;
    SharedPreferences prefs;
    ArrayList<String> classLis = new ArrayList<>();
    ArrayList<String> TotalList = new ArrayList<>();
    ArrayList<String> colList = new ArrayList<>();
    ArrayList<String> pendList = new ArrayList<>();
    String urls;
    TextView totOv,totCol,totPend;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trans_fee);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The school code is read from the "SCHOOLCODE" key, not the "school_code" key the gallery
        // screens use; when it is unset, the text "SCHOOLCODE" is sent.
        schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");

        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        totOv=(TextView)findViewById(R.id.totOv);
        totCol=(TextView)findViewById(R.id.totCol);
        totPend=(TextView)findViewById(R.id.totPen);

        toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setTitle(schoolNameString);

        // Unlike the gallery screen, the code is appended without replacing spaces or plus signs.
        urls="https://app-host.example/apptest_new/allTransFeeReport.php?school_code="+schoolCodeString;
        Log.d("urls", urls);

        try {
            // data() returns as soon as the task is started; the list and totals appear later from
            // onPostExecute.
            data();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void data() throws IOException, JSONException {
        final HashMap<String, String> map = new HashMap<String, String>();

        map.put("ids", " ");
        // All seven names are read per entry with getString, so any entry lacking one throws
        // JSONException and the whole report falls to the error dialog.
        final String[] jsonNames={ "class","Total","Collectes","Pending","TotalOv","TotalCol","TotalPend"};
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
                    // A failed request yields the exception message, or the text "null", which
                    // does not parse as JSON, so the error dialog is shown.
                    response = String.valueOf(e.getMessage());
                }

                return response;
            }

            protected void onPostExecute(String result) {


                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jArray = object.getJSONArray("TransportReport");
                    for (int i = 0; i < jArray.length(); i++) {
                        // read the per-class figures; the totals are repeated in every entry
                        JSONObject name = jArray.getJSONObject(i);
                        jsonClass = name.getString(jsonNames[0]);
                        jsonTotal = name.getString(jsonNames[1]);
                        jsonColl = name.getString(jsonNames[2]);
                        jsonPend = name.getString(jsonNames[3]);
                        jsonTotOvr = name.getString(jsonNames[4]);
                        jsonTotCol = name.getString(jsonNames[5]);
                        jsonTotPend = name.getString(jsonNames[6]);
                        classLis.add(jsonClass);
                        TotalList.add(jsonTotal);
                        colList.add(jsonColl);
                        pendList.add(jsonPend);
                    }
                    // The overall totals come from the last entry read, since every pass
                    // overwrites them. With an empty array they keep their previous values, which
                    // are null on the first load.
                    totOv.setText(jsonTotOvr);
                    totCol.setText(jsonTotCol);
                    totPend.setText(jsonTotPend);

                    // The class list becomes the ArrayAdapter's data and sets the row count. The
                    // other three lists are looked up by the same position, which holds because
                    // all four grow together in the loop.
                    MyAdapterForFeeReport feeReportAdapter = new MyAdapterForFeeReport(AllTransFee.this,classLis,TotalList,colList,pendList);
                    ListView listview = (ListView) findViewById(R.id.list);
                    listview.setAdapter(feeReportAdapter);
                    // The progress bar is hidden only on success; after a parse failure it stays
                    // visible behind the dialog.
                    findViewById(R.id.progressBar1).setVisibility(View.GONE);

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        }
                    });
                } catch (JSONException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AllTransFee.this);
                    // setCancelable(false) leaves EXIT as the only way to dismiss the dialog.
                    builder.setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setCancelable(false)
                            .setPositiveButton(" EXIT "
                                    , new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
// go to the home screen

                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Unlike the gallery screen, this activity is not finished.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    e.printStackTrace();
                }
            }
        }.execute();
    }
    /**
     * Row adapter for the report: the class names are the ArrayAdapter items, and the total,
     * collected and pending lists are held alongside and read at the same index.
     */
    public class MyAdapterForFeeReport extends ArrayAdapter<String> {

        /**
         * These initial lists are replaced by the constructor's arguments, so rows read the same
         * list objects the activity filled.
         */
        ArrayList<String> TotalList = new ArrayList<>();
        ArrayList<String> colList = new ArrayList<>();
        ArrayList<String> pendList = new ArrayList<>();
        public MyAdapterForFeeReport(@NonNull Context context, @NonNull ArrayList<String> classList,ArrayList<String> TotalList,ArrayList<String> colList,ArrayList<String> pendList) {
            super(context, R.layout.custom_fee_report, classList);
            this.TotalList=TotalList;
            this.colList=colList;
            this.pendList=pendList;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Each call inflates a new row from custom_fee_report rather than reusing convertView.
            convertView = layoutInflater.inflate(R.layout.custom_fee_report, parent, false);
            String className = getItem(position);
            TextView titleName = (TextView) convertView.findViewById(R.id.name);
            TextView totalList = (TextView) convertView.findViewById(R.id.date);
            TextView colLists = (TextView) convertView.findViewById(R.id.msg);
            TextView pendLists = (TextView) convertView.findViewById(R.id.status);

            // alternate row backgrounds
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#f3fbfb"));
                titleName.setText((position + 1) + ".   " + className);
                totalList.setText(TotalList.get(position));
                colLists.setText(colList.get(position));
                pendLists.setText(pendList.get(position));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#dedede"));
                titleName.setText((position + 1) + ".   " + className);
                totalList.setText(TotalList.get(position));
                colLists.setText(colList.get(position));
                pendLists.setText(pendList.get(position));
            }
            return convertView;
        }
    }
}
