/*
 * Lets a signed-in parent pick one of their children and, in the same pass, caches the school's
 * service links in default shared preferences. onCreate first checks connectivity; offline it only
 * shows the enable-internet prompt and never sets a layout. Online it reads the stored mobile
 * number and school code, builds a picker dialog and starts two background requests one after the
 * other: data fills five parallel lists and binds them to the dialog's list, and data1 copies the
 * school's link set into preferences. Tapping a row opens NextPage with that student's id, class
 * and section.
 */
package com.sellaza.school.warriorsnew;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends AppCompatActivity {

    /**
     * Student picker; it holds the list, spinner and empty view that data's result handler fills,
     * so it must exist before data runs.
     */
    Dialog dialog;

    TextView goback;

    ProgressBar progressBar;
    ListView listView;
    /**
     * Scratch fields overwritten for each parsed entry; after a parse they hold the last entry's
     * values, while a tap reads the lists below instead.
     */
    String jsonClass, jsonSection, jsonStudentId, jsonStudentName, jsonString, jsonPhotoUrl, mobile, school_code, urls, father_name;

    /**
     * Parallel lists: index i in each describes the same student, because every loop pass in data
     * adds to all five together and the click handler reads them by row position.
     */
    ArrayList<String> photoList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> stu_id = new ArrayList<>();
    ArrayList<String> classs_arr = new ArrayList<>();
    ArrayList<String> section_arr = new ArrayList<>();
    private SharedPreferences prefs;
    AlertDialog.Builder builder;

    /**
     * Filled by data1 from each entry of the school array and copied to preferences under the keys
     * written there.
     */
    String jsonSchoolName, jsonSchoolCode, jsonLoginPageUrl, jsonParentLoginPage, jsonStudentProfile, jsonAttendaceUrl, jsonAssignmentUrl, jsonCircularUrl, jsonNotesUrl, jsonDailayUrl, jsonGalleryUrl,
            jsonExamTimeUrl, exammarks, app_exam, leaverequest, leaveall, appointmentreq, appointmentall, assignmentImg;

    /**
     * Id of the last tapped student, also sent to NextPage as "id".
     */
    String stu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Offline, setContentView is skipped and no request is made, so the activity stays empty
        // behind the prompt.
        if (!isConnected(DashBoard.this)) {
            // buildDialog shows its dialog itself.
            buildDialog(DashBoard.this);
        }

        else {

            setContentView(R.layout.activity_dash_board);

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // When a key is absent the key's own name comes back, so mobile and school_code are
            // never null and go into the request URL as they are.
            mobile = prefs.getString("mobile", "mobile");
            school_code = prefs.getString("school_code", "school_code");
            // Written back with the school's URLs, so a stored guardian name is kept.
            father_name = prefs.getString("g_fname", null);


            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_student);
            // Touches outside the dialog and BACK don't dismiss it; BACK is handled by the key
            // listener below.
            dialog.setCancelable(false);

            // The student picker cannot be dismissed; BACK leaves to the home screen instead
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes every key event, so no key reaches the dialog's
                    // default handling; the listener sees both the press and the release of BACK
                    // and acts on each.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        KillApplication("com.sellaza.school.taralabalunew");
                    }
                    return true;
                }
            });

            // Must be set before data() runs, since its background thread reads this field.
            urls = "https://greenfield-academy.example/apptest_new/app_testingRegisterjson.php?phoneNum="+mobile+"&school_code="+school_code;

            Log.d("urls", urls);

            // Both views belong to the dialog's custom_student layout, not the activity's, so they
            // are looked up through the dialog.
            listView =  dialog.findViewById(R.id.listy);

            progressBar = dialog.findViewById(R.id.progressBar_cyclic);
            // Both calls return at once after queueing their AsyncTask; network and parse failures
            // show up later in each task's onPostExecute, so these catch blocks see only what is
            // thrown while starting them.
            try {
                data();
                data1();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shown right away with the spinner visible; rows appear when data's result arrives.
            dialog.show();

        }

    }

    /**
     * True only when there is an active network that is connected or connecting and the Wi-Fi or
     * mobile network is also connected or connecting; an active network of another type alone
     * gives false, and so does no network at all.
     */
    public boolean isConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {

            android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))

                return true;

            else

                return false;

        } else

            return false;

    }


    /**
     * Exceptions while building or showing the prompt are only printed; the builder field is
     * returned either way.
     */
    public AlertDialog.Builder buildDialog(final Context c) {

        try {
            builder = new AlertDialog.Builder(c);
            builder.setMessage("Would you like to enable it?");
            builder.setTitle("No Internet Connection");


            builder.setPositiveButton(" Enable Internet ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                    // NEW_TASK lets this start work from any Context c, not only from an activity.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(myIntent);


                }


            });


            builder.setNegativeButton(" Cancel ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Cancel queues SplashMain in a cleared task, then the home screen, then
                    // finishes and ends the process with System.exit, in that order.
                    Intent mStartActivity = new Intent(DashBoard.this, SplashMain.class);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mStartActivity);
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    finish();
                    System.exit(0);
                }

            });


            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();


        } catch (Exception e) {

            e.printStackTrace();

        }


        return builder;


    }

    /**
     * Goes to the home screen and kills the background processes of the given package.
     *
     * @param packageName package of the app to kill
     */
    public void KillApplication(String packageName) {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
        // processes of that package that are in the background.
        mActivityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Posts a form with one empty field m to urls and, back on the UI thread, turns the reply into
     * the picker's rows.
     */
    private void data() throws IOException, JSONException {

        final Map<String, String> map = new HashMap<>();
        map.put("m", "");


        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {


                String s;
                try {
                    HttpRequest request = new HttpRequest(urls);
                    s = request.prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    // On failure the task returns the exception's message, possibly null;
                    // onPostExecute then fails to parse it and falls into its catch block, which
                    // shows the exit dialog.
                    s = e.getMessage();
                }

                return s;


            }
            @Override
            protected void onPreExecute() {


                super.onPreExecute();

            }
            @Override
            protected void onPostExecute(String s) {

                Log.d("studentId", String.valueOf(s));
                try {
                    // Keys read from each entry of the studentId array. Example:
                    // {"studentId":[{"id":"7","first_name":"X","final_file":"a.jpg","class":"5","section":"B"}]}
                    // adds one item to each list, giving one row whose tap sends id 7, class 5 and
                    // section B.
                    String[] jsonNames = {"id", "first_name", "final_file", "class", "section"};
                    JSONObject jsonObject1 = new JSONObject(s);
                    JSONArray jsonArray = jsonObject1.getJSONArray("studentId");

                    // A missing key in any entry throws before the adapter is set, so no rows
                    // appear and the exit dialog shows; entries parsed before it stay in the
                    // lists.
                    for (int x = 0; x < jsonArray.length(); x++) {

                        JSONObject object = jsonArray.getJSONObject(x);

                        jsonStudentId = object.getString(jsonNames[0]);
                        jsonStudentName = object.getString(jsonNames[1]);
                        jsonPhotoUrl = object.getString(jsonNames[2]);
                        jsonClass = object.getString(jsonNames[3]);
                        jsonSection = object.getString(jsonNames[4]);


                        photoList.add(jsonPhotoUrl);
                        nameList.add(jsonStudentName);
                        stu_id.add(jsonStudentId);
                        classs_arr.add(jsonClass);
                        section_arr.add(jsonSection);
                    }

                    // The spinner is hidden only here, on a successful parse; on error it keeps
                    // spinning behind the alert.
                    progressBar.setVisibility(View.GONE);


                    AdapterLogin adapterLogin = new AdapterLogin(DashBoard.this, photoList, nameList,
                            classs_arr, section_arr);
                    listView.setAdapter(adapterLogin);

                    // The same id is looked up twice; findViewById on a view returns that view
                    // when its own id matches, so tv is the empty view itself. It shows when the
                    // array has zero entries, and tapping it clears UserLoggedIn, sets idd to "1"
                    // and opens MainActivity.
                    View emptyView = dialog.findViewById(R.id.emptyElement);
                    TextView tv = (TextView) emptyView.findViewById(R.id.emptyElement);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            prefs = PreferenceManager.getDefaultSharedPreferences(DashBoard.this);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("UserLoggedIn", false);
                            editor.putString("idd", "1");
                            editor.commit();

                            Intent intent = new Intent(DashBoard.this.getApplicationContext(), MainActivity.class);
                            startActivity(intent);

                        }
                    });
                    listView.setEmptyView(emptyView);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                            // Position i indexes the lists directly because the adapter was built
                            // from these same lists in the same order.
                            stu = stu_id.get(i);
                            String selectedClass = classs_arr.get(i);
                            String selectedSection = section_arr.get(i);

                            Intent intent = new Intent(getApplicationContext(), NextPage.class);
                            intent.putExtra("id", stu);


                            intent.putExtra("jsonClass", selectedClass);
                            intent.putExtra("jsonSection", selectedSection);
                            startActivity(intent);



                        }
                    });


                } catch (Exception e) {

                    // Reached on a null or non-JSON reply, a missing studentId array or a missing
                    // key; the only way out is EXIT, which goes to the home screen, finishes and
                    // ends the process.
                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(DashBoard.this)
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
                                    finish();
                                    System.exit(0);
                                }
                            });


                    AlertDialog alert = errorBuilder.create();
                    alert.show();
                    e.printStackTrace();

                }
            }
        }.execute();
    }


    /**
     * Fetches the school's link set for school_code and writes every field to default preferences.
     */
    private void data1() throws IOException, JSONException {

        final Map<String, String> map = new HashMap<>();
        map.put("m", "");


        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {


                String s;
                try {
                    HttpRequest request = new HttpRequest("https://greenfield-academy.example/apptest_new/json_code.php?schoolCode='"+school_code+"'");
                    s = request.prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", which then fails
                    // to parse with a JSONException and ends in the toast below rather than in a
                    // null pointer error.
                    s = String.valueOf(e.getMessage());
                }

                return s;


            }
            @Override
            protected void onPreExecute() {


                super.onPreExecute();

            }
            @Override
            protected void onPostExecute(String s) {

                Log.d("school", String.valueOf(s));
                try {

                    // Fields are read by position in this array, e.g. jsonNames[13] is
                    // "exammarks"; adding or moving a name means updating the matching index
                    // below.
                    String[] jsonNames = {"scode", "sname", "loginurl", "id", "loginPageUrl", "studentProfileUrl", "studentattendaceurl", "assigmentPageUrl",
                    "circulars", "notesbyteacher", "dailytimetable", "gallery", "examtimetable", "exammarks", "app_exam", "leaverequest", "leaveall", "appointmentreq", "appointmentall",
                            "assignmentImg"};
                    JSONObject jsonObject1 = new JSONObject(s);
                    JSONArray jsonArray = jsonObject1.getJSONArray("school");

                    // Each entry overwrites the fields and commits, so with several entries the
                    // last one stays in preferences; an empty array writes nothing and shows no
                    // message.
                    for (int x = 0; x < jsonArray.length(); x++) {

                        JSONObject object = jsonArray.getJSONObject(x);

                        jsonSchoolName = object.getString(jsonNames[1]);
                        jsonSchoolCode = object.getString(jsonNames[0]);
                        jsonLoginPageUrl = object.getString(jsonNames[2]);
                        jsonParentLoginPage = object.getString(jsonNames[4]);
                        jsonStudentProfile  = object.getString(jsonNames[5]);
                        jsonAttendaceUrl = object.getString(jsonNames[6]);
                        jsonAssignmentUrl = object.getString(jsonNames[7]);
                        jsonCircularUrl = object.getString(jsonNames[8]);
                        jsonNotesUrl = object.getString(jsonNames[9]);
                        jsonDailayUrl = object.getString(jsonNames[10]);
                        jsonGalleryUrl = object.getString(jsonNames[11]);
                        jsonExamTimeUrl = object.getString(jsonNames[12]);
                        exammarks = object.getString(jsonNames[13]);
                        app_exam = object.getString(jsonNames[14]);
                        leaverequest = object.getString(jsonNames[15]);
                        leaveall = object.getString(jsonNames[16]);
                        appointmentreq = object.getString(jsonNames[17]);
                        appointmentall = object.getString(jsonNames[18]);
                        assignmentImg = object.getString(jsonNames[19]);

                        // commit writes synchronously on the UI thread. mobile, school_code and
                        // g_fname are written back from what onCreate read, and a null g_fname
                        // removes that key.
                        prefs = PreferenceManager.getDefaultSharedPreferences(DashBoard.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("idd", "1");
                        editor.putString("g_fname", father_name);
                        editor.putString("mobile", mobile);
                        editor.putString("school_code", school_code);
                        editor.putString("jsonSchoolCode", jsonSchoolCode);
                        editor.putString("SCHOOLNAME", jsonSchoolName);
                        editor.putString("jsonLoginPageUrl", jsonLoginPageUrl);
                        editor.putString("jsonParentLoginPage", jsonParentLoginPage);
                        editor.putString("jsonStudentProfile", jsonStudentProfile);
                        editor.putString("jsonAttendaceUrl", jsonAttendaceUrl);
                        editor.putString("jsonAssignmentUrl", jsonAssignmentUrl);
                        editor.putString("jsonCircularUrl", jsonCircularUrl);
                        editor.putString("jsonNotesUrl", jsonNotesUrl);
                        editor.putString("jsonDailayUrl", jsonDailayUrl);
                        editor.putString("jsonGalleryUrl", jsonGalleryUrl);
                        editor.putString("jsonExamTimeUrl", jsonExamTimeUrl);
                        editor.putString("exammarks", exammarks);
                        editor.putString("app_exam", app_exam);
                        editor.putString("leaverequest", leaverequest);
                        editor.putString("leaveall", leaveall);
                        editor.putString("appointmentreq", appointmentreq);
                        editor.putString("appointmentall", appointmentall);
                        editor.putString("assignmentImg", assignmentImg);
                        editor.commit();


                    }

                    } catch (JSONException e) {
                    // Without the school's URLs the child's screens can't load: tell the user.
                    Toast.makeText(DashBoard.this, SchoolRequest.NO_CONNECTION, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
