/*
 * Shows one student's marks for one exam. The school, class, section, student id, exam name and
 * marks endpoint all arrive as intent extras. onCreate fills the header texts and starts data(),
 * whose AsyncTask POSTs to the endpoint off the main thread. The StudentExamMarks array in the
 * reply is parsed into six parallel lists for MyAdapterForExamMarksIndividualView. Tapping the
 * graph image opens a dialog whose WebView loads the marks graph page for the same student and
 * exam. Load or parse failures end in an alert.
 */
package com.sellaza.school.warriorsnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewExamMarksIndividual extends AppCompatActivity {

    /**
     * The json* fields hold only the row being parsed, and each loop pass overwrites them before
     * copying the values into the lists.
     */
    String url, jsonExamSubject, jsonExamMarks, jsonExamGrade, jsonString, jsonExamTotal, jsonExamType, address, jsonMinMarks, jsonMaxMarks;

    ImageView graph;
    WebView web;
    ListView theListView;
    ProgressBar progressBar;


    /**
     * Six parallel lists: index i in each holds one field of the i-th subject row, so all six are
     * appended in the same loop pass and keep equal lengths.
     */
    ArrayList<String> arrayListexamSubject = new ArrayList<>();
    ArrayList<String> arrayListMarks = new ArrayList<>();
    ArrayList<String> arrayListGrade = new ArrayList<>();
    ArrayList<String> arrayListExamTotalMarks = new ArrayList<>();
    ArrayList<String> arrayMax = new ArrayList<>();
    ArrayList<String> arrayMin = new ArrayList<>();


    String className, selectedExam, urls2, urls, studentClassString, studentSectionString, schoolNameString, studentId;
    String schoolCode, mobile, schoolName, sectionName;
    String circularByAdminUrl, parentLoginUrl, loginUrl, studentProfilePageUrl, feeAmountUrl, examMarksUrl, assignmentUrl, notesByTeacherUrl, examGradeUrl, examTimeTableUrl;

    String schoolCodeString, studentYearString, ExamUrl;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam_marks_individual);

        Bundle b = getIntent().getExtras();
        // All setup sits inside this check. With no extras, the screen shows only its layout: no
        // header text, no graph click handler and no request.
        if (b != null) {
            schoolCodeString = b.getString("school_code");
            schoolNameString = b.getString("school_name");
            studentClassString = b.getString("class");
            studentSectionString = b.getString("section");
            studentYearString = b.getString("year");
            studentId = b.getString("id");
            selectedExam = b.getString("SELECTEDEXAMMARKS");
            // The marks endpoint comes from the caller rather than being built here, and data()
            // appends the query to it.
            ExamUrl = b.getString("url");

            graph = (ImageView) findViewById(R.id.graph);
            theListView = (ListView) findViewById(R.id.list);
            TextView examType = (TextView) findViewById(R.id.examttype);
            TextView classAndSection = (TextView) findViewById(R.id.clssection);
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            graph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exam name is encoded, so one such as "Unit Test & Quiz" stays whole; in
                    // the other values only spaces and plus signs are escaped below.
                    urls2 = "https://portal.example/apptest_new/exam_marks_graph_app.php?id=" + studentId + "&exam_type=" + Uri.encode(selectedExam) + "&school_code=" + schoolCodeString;
                    // Uri.encode has already escaped the exam name, including any spaces or plus
                    // signs. This replace and the one below therefore change only the student id
                    // and school code.
                    urls2 = urls2.replace(" ", "%20");
                    Log.d("examgraph", urls2);

                    // Escaping '+' keeps the server from reading a literal plus as a space.
                    urls2 = urls2.replace("+", "%2B");
                    LayoutInflater li = LayoutInflater.from(ViewExamMarksIndividual.this);
                    // Inflated with a null parent because the dialog supplies its own window. The
                    // close button, WebView and progress bar are all looked up in this view, not
                    // in the activity.
                    View promptsView = li.inflate(R.layout.custom_dialog_graph, null);

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewExamMarksIndividual.this);

                    ImageView closeButton = (ImageView) promptsView.findViewById(R.id.assiging);

                    alertDialogBuilder.setView(promptsView);

                    final android.app.AlertDialog alertDialog;

                    alertDialog = alertDialogBuilder.create();
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();

                    // Each tap builds a new dialog, and the web and progressBar fields are
                    // reassigned to that dialog's views.
                    web = (WebView) promptsView.findViewById(R.id.webview01);
                    getIntent().putExtra("loadUrlTimeoutValue", 60 * 1000);
                    web.loadUrl(urls2);
                    web.setWebViewClient(new myWebClient());
                    web.getSettings().setJavaScriptEnabled(true);

                    progressBar = (ProgressBar) promptsView.findViewById(R.id.progressBar1);

                    web.setWebViewClient(new WebViewClient() {

                        // Stops the load, steps back if there is history, and loads about:blank
                        // over the error page. Try Again restarts the whole activity with its
                        // original intent, so the marks list is fetched again, not only the graph.
                        public void onReceivedError(WebView view,
                                                    int errorCode, String description, String failingUrl) {

                            try {
                                view.stopLoading();
                            } catch (Exception e) {
                            }
                            if (view.canGoBack()) {
                                view.goBack();
                            }

                            view.loadUrl("about:blank");

                            androidx.appcompat.app.AlertDialog tryAgainalertDialog = new androidx.appcompat.app.AlertDialog.Builder(ViewExamMarksIndividual.this).create();
                            tryAgainalertDialog.setTitle("Error");
                            tryAgainalertDialog.setMessage("Check your internet connection and try again.");
                            tryAgainalertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });

                            tryAgainalertDialog.show();
                            super.onReceivedError(view, errorCode, description, failingUrl);
                        }

                    });

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The close control inside the graph layout. It dismisses only the dialog,
                            // and the activity stays.
                            alertDialog.dismiss();
                        }
                    });
                }
            });


            try {

                data();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Set right after the request starts, so the header shows before the marks arrive.
            examType.setText("Test Name:" + selectedExam);
            classAndSection.setText("Class/Section:" + studentClassString + "/" + studentSectionString);
        }
    }


    private void data() throws IOException, JSONException {

        // Index order must match the reads in the loop: 0 subject, 1 marks, 2 grade, 3 tot, 4 min
        // and 5 max. arrayMin gets index 4 and arrayMax gets index 5.
        final String[] keyName = {"subject", "marks", "grade", "tot", "min", "max"};

        // The POST body carries this single entry; the student id and exam travel in the query
        // string.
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
                    // ExamUrl comes from the intent and must not already contain a query string,
                    // because "?" is appended directly. The exam name is encoded, as in the graph.
                    urls = ExamUrl + "?studentId=" + studentId + "&examType=" + Uri.encode(selectedExam);
                    // Example: studentId 7 and exam "Term 1" append
                    // ?studentId=7&examType=Term%201. These replaces then touch only raw spaces or
                    // plus signs still left in ExamUrl or in the id.
                    urls = urls.replace(" ", "%20");
                    urls = urls.replace("+", "%2B");


                    source = new HttpRequest(urls)

                            .prepare(HttpRequest.Method.POST)
                            .withData(listitem)
                            .sendAndReadString();

                } catch (Exception e) {
                    // On failure, the exception message (a null one as the text "null") replaces
                    // the JSON. Parsing it then fails and shows the alert.
                    source = String.valueOf(e.getMessage());
                }
                return source;
            }


            @Override
            protected void onPostExecute(String s) {

                try {
                    // A reply without a StudentExamMarks array, or any row missing one of the six
                    // keys, throws JSONException and goes to the alert. Rows parsed before the
                    // failure stay in the lists, but no adapter is set.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray marksArray = jsonObject.getJSONArray("StudentExamMarks");

                    for (int i = 0; i < marksArray.length(); i++) {
                        JSONObject json_data = marksArray.getJSONObject(i);

                        jsonExamSubject = json_data.getString(keyName[0]);
                        jsonExamMarks = json_data.getString(keyName[1]);
                        jsonExamGrade = json_data.getString(keyName[2]);
                        jsonExamTotal = json_data.getString(keyName[3]);
                        jsonMinMarks = json_data.getString(keyName[4]);
                        jsonMaxMarks = json_data.getString(keyName[5]);


                        arrayListexamSubject.add(jsonExamSubject);
                        arrayListMarks.add(jsonExamMarks);
                        arrayListGrade.add(jsonExamGrade);
                        arrayListExamTotalMarks.add(jsonExamTotal);
                        arrayMin.add(jsonMinMarks);
                        arrayMax.add(jsonMaxMarks);

                    }

                    // The argument order is subject, marks, grade, total, min, max, and it must
                    // match the adapter's constructor.
                    MyAdapterForExamMarksIndividualView myAdapter = new MyAdapterForExamMarksIndividualView(ViewExamMarksIndividual.this, arrayListexamSubject, arrayListMarks, arrayListGrade, arrayListExamTotalMarks, arrayMin, arrayMax);
                    ListView listView = (ListView) findViewById(R.id.list);
                    // Looked up in the activity layout, so this hides the list's loading
                    // indicator, not the graph dialog's progressBar.
                    ViewExamMarksIndividual.this.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                    listView.setAdapter(myAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });


                } catch (JSONException e) {
                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ViewExamMarksIndividual.this);
                    // setCancelable(false) leaves EXIT as the only way to close the alert.
                    builder.setTitle("Alert!!")

                            .setMessage("Please check  the  Internet connection").setCancelable(false).setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            {
                                // EXIT brings up the home screen in a cleared task. This handler
                                // neither finishes the activity nor ends the process.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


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

    /**
     * Shows the dialog's progress bar when a page starts or a link is followed, and hides it when
     * a page finishes. It reads the progressBar field, which is set in the same tap handler before
     * any page callback can arrive on the main thread.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ViewExamMarksIndividual.this.progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            ViewExamMarksIndividual.this.progressBar.setVisibility(View.VISIBLE);

            // Loading the link here and returning true keeps the navigation inside the dialog's
            // WebView.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            ViewExamMarksIndividual.this.progressBar.setVisibility(View.GONE);

            super.onPageFinished(view, url);
        }
    }
}
