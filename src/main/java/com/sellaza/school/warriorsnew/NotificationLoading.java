/*
 * An activity opened from a notification. When the stored "idd" preference is "1", it copies the
 * student's details and the notification flags from the launching intent's extras. It then runs
 * getSchoolNameForAll, which fetches the school's configuration for the school code stored in
 * preferences and fills the json* URL fields through readSchoolUrls. onPostExecute reads those
 * fields and opens the screen for the first matching flag, passing on the student extras and the
 * URL that screen uses. The fields are shared between threads: the task writes them in
 * doInBackground, and AsyncTask runs onPostExecute only after that method returns.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLoading extends AppCompatActivity {

    /**
     * Created in onCreate before the task is started, because onPreExecute shows it straight away;
     * onPostExecute dismisses it.
     */
    public SpotsDialog progressDialog;
    SharedPreferences prefs;
    String idString;
    String schoolCode;
    String classs;
    String mobile;
    String father_name;
    String section;
    String jsonString;
    String jsonSchoolName;
    String jsonSchoolCode;
    String jsonLoginPageUrl;
    String jsonParentLoginPage;
    String jsonStudentProfile;
    String jsonAttendaceUrl;
    String jsonAssignmentUrl;
    String jsonCircularUrl;
    String jsonNotesUrl;
    String jsonDailayUrl;
    String jsonGalleryUrl;
    String leaveall;
    String appointmentall;
    String assignmentImg;

    /**
     * Each flag holds the extra stored under its own key. onPostExecute counts a flag only when
     * the value equals that key's text, so "Gallery Notification" must hold the string "Gallery
     * Notification".
     */
    String circular;
    String event;
    String assign;
    String Gallery;
    String attendance;
    String ExamMarks;
    String LeaveRe;
    String Appointment;
    String AssignmentImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_loading);
        progressDialog = new SpotsDialog(this, R.style.Custom);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key gives the default "idd", which is not "1", so the activity then shows only
        // its layout and starts no request.
        String idd = prefs.getString("idd", "idd");
        if (idd.equals("1")) {
            Bundle bundle = getIntent().getExtras();
            // With no extras, every field stays null but the task still runs. After a successful
            // load, no flag matches and no screen is opened.
            if (bundle != null) {
                schoolCode = bundle.getString("school_code");
                classs = bundle.getString("class");
                idString = bundle.getString("id");
                father_name = bundle.getString("g_fname");
                section = bundle.getString("section");
                mobile = bundle.getString("mobile");

                circular = bundle.getString("Circular Notification");
                event = bundle.getString("Event Notification");
                assign = bundle.getString("Assignment Notification");
                Gallery = bundle.getString("Gallery Notification");
                attendance = bundle.getString("Attendance Notification");
                ExamMarks = bundle.getString("ExamMarks Notification");
                LeaveRe = bundle.getString("Leave Notification");
                Appointment = bundle.getString("Appointment Notification");
                AssignmentImg = bundle.getString("AssignmentImg Notification");

            }

            // Must run after the dialog and prefs are set, since onPreExecute and doInBackground
            // use them.
            new getSchoolNameForAll().execute();
        }



    }

    /**
     * An inner class, so it reads the activity's prefs and writes the activity's fields directly
     * instead of returning a result.
     */
    class getSchoolNameForAll extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Create a new HttpClient and Post Header
                DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                // The code comes from preferences, not from the bundle, and sits between single
                // quotes. For example, ABC gives ...json_code.php?schoolCode='ABC'. A missing
                // preference sends the literal school_code. The request has no body, although the
                // header declares JSON.
                HttpPost httpPost = new HttpPost("https://school-portal.example/apptest_new/json_code.php?schoolCode='" + prefs.getString("school_code", "school_code") + "'");

                httpPost.setHeader("Content-type", "application/json");
                try {

                    // Execute HTTP Post Request
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();

                    // The body is read line by line, and a "\n" is added back after each line.
                    // Line breaks are kept and the text gains a trailing newline, which JSON
                    // parsing ignores as whitespace.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");

                    }
                    reader.close();

                    jsonString = sb.toString();


                    // The body must be a JSON object holding a "school" array. Any network or
                    // parse failure is printed here; onPostExecute then finds no school name and
                    // shows the connection dialog.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.getJSONArray("school");
                    readSchoolUrls(jsonArray);


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the inner catches handle network and JSON errors. Any other
                // exception skips this line and goes to the outer catch.
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is unused; the outcome is carried by the fields the parse set.
            return null;
        }

        /**
         * Keys are read by position in jsonNames. Index 3 ("id") is never read, so reordering this
         * array shifts every field. getString throws on the first missing key. That ends the loop
         * with the fields from earlier keys and entries already set, and the rest left as they
         * were.
         */
        protected void readSchoolUrls(JSONArray jsonArray) {
            String[] jsonNames = {"scode", "sname", "loginurl", "id", "loginPageUrl", "studentProfileUrl", "studentattendaceurl",
                    "assigmentPageUrl", "circulars", "notesbyteacher", "dailytimetable", "gallery", "leaveall", "appointmentall", "assignmentImg"};
            try {
                // each entry overwrites the fields, so the last school entry wins
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // "sname" is read before "scode", so an entry that has a name but no "scode"
                    // still sets jsonSchoolName before getString throws. onPostExecute then treats
                    // the load as good, while the remaining URL fields keep the values from
                    // earlier entries, or null.
                    jsonSchoolName = jsonObject.getString(jsonNames[1]);
                    jsonSchoolCode = jsonObject.getString(jsonNames[0]);
                    jsonLoginPageUrl = jsonObject.getString(jsonNames[2]);
                    jsonParentLoginPage = jsonObject.getString(jsonNames[4]);
                    jsonStudentProfile = jsonObject.getString(jsonNames[5]);
                    jsonAttendaceUrl = jsonObject.getString(jsonNames[6]);
                    jsonAssignmentUrl = jsonObject.getString(jsonNames[7]);
                    jsonCircularUrl = jsonObject.getString(jsonNames[8]);
                    jsonNotesUrl = jsonObject.getString(jsonNames[9]);
                    jsonDailayUrl = jsonObject.getString(jsonNames[10]);
                    jsonGalleryUrl = jsonObject.getString(jsonNames[11]);
                    // These last three values feed only the leave, appointment and
                    // assignment-image screens.
                    leaveall = jsonObject.getString(jsonNames[12]);
                    appointmentall = jsonObject.getString(jsonNames[13]);
                    assignmentImg = jsonObject.getString(jsonNames[14]);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissed before the null check so the dialog closes on both the failure path and
            // the success path.
            progressDialog.dismiss();

            // Without the school's data no screen can load: say so instead of opening one.
            if (jsonSchoolName == null) {
                SchoolRequest.connectionDialog(NotificationLoading.this);
                return;
            }

            // The chain's order sets priority when several flags match. Assignment comes first,
            // then assignment images, attendance, leave, appointment, exam marks, gallery,
            // circular and event. For example, extras carrying both the gallery and circular flags
            // open only the gallery screen. If no flag matches, nothing starts and this activity
            // stays open.
            if ("Assignment Notification".equals(assign)) {
                Intent n = new Intent(NotificationLoading.this, AssignmentMenu.class);
                // The school code passed on is the bundle's value, while the request above used
                // the code stored in preferences.
                n.putExtra("school_code", schoolCode);
                // The school name comes from the server response, not from the bundle.
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("section", section);
                n.putExtra("assignUrl", jsonAssignmentUrl);

                // startActivity does not finish this activity, so it remains on the back stack
                // under the opened screen.
                startActivity(n);
            } else if ("AssignmentImg Notification".equals(AssignmentImg)) {
                Intent n = new Intent(NotificationLoading.this, AssignmentImages.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("section", section);
                // Comes from the server's "assignmentImg" key through readSchoolUrls, not from the
                // notification.
                n.putExtra("assignmentImg", assignmentImg);

                startActivity(n);
            } else if ("Attendance Notification".equals(attendance)) {
                // Unlike the assignment and gallery branches, no URL extra is passed here. The
                // attendance screen gets only the student's details.
                Intent n = new Intent(NotificationLoading.this, ViewStudentAttendance.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("section", section);

                startActivity(n);
            } else if ("Leave Notification".equals(LeaveRe)) {
                // The leave and appointment screens get no mobile or g_fname, only the identifiers
                // plus their own list URL.
                Intent n = new Intent(NotificationLoading.this, LeaveRequestAll.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("section", section);
                n.putExtra("leaveall", leaveall);

                startActivity(n);
            } else if ("Appointment Notification".equals(Appointment)) {
                Intent n = new Intent(NotificationLoading.this, AppointmentPareAll.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("section", section);
                n.putExtra("appointmentall", appointmentall);

                startActivity(n);
            } else if ("ExamMarks Notification".equals(ExamMarks)) {
                // As with attendance, only the student's details are sent, with no server URL.
                Intent n = new Intent(NotificationLoading.this, ExamMarksMenu.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("section", section);

                startActivity(n);
            } else if ("Gallery Notification".equals(Gallery)) {
                Intent n = new Intent(NotificationLoading.this, PerticularClassImages.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("class", classs);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("section", section);
                n.putExtra("galleryUrl", jsonGalleryUrl);

                startActivity(n);
            } else if ("Circular Notification".equals(circular)) {
                // Circulars are sent without class or section; only the school, id, mobile,
                // g_fname and circular URL go with them.
                Intent n = new Intent(NotificationLoading.this, ViewCircularsMenu.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("id", idString);
                n.putExtra("mobile", mobile);
                n.putExtra("g_fname", father_name);
                n.putExtra("CircularUrl", jsonCircularUrl);

                startActivity(n);
            } else if ("Event Notification".equals(event)) {
                // The event branch is checked last and passes the least: school code, the server's
                // school name and mobile.
                Intent n = new Intent(NotificationLoading.this, calendarWeb.class);
                n.putExtra("school_code", schoolCode);
                n.putExtra("school_name", jsonSchoolName);
                n.putExtra("mobile", mobile);

                startActivity(n);
            }
        }
    }
}
