/*
 * Admin home screen: onCreate loads a set of school link strings from default preferences and sets
 * up the toolbar, and each tile handler below starts one admin screen. The options menu offers
 * logout, which asks for confirmation, resets the login flags and opens MainActivity. BACK leaves
 * to the home screen and ends the process rather than returning to an earlier screen.
 */
package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DashBoardAdmin extends AppCompatActivity {


    Toolbar toolbar;
    ImageView notification;

    /**
     * Loaded in onCreate from preferences; each falls back to its own key name, so none is null
     * after onCreate.
     */
    String schoolNameString, schoolCodeString, schoolLoginUrlString, parentLoginPageUrlString, StudentProfileUrlString, studentAssignmentUrl, studentFeeUrl,
            jsonStuAll, jsonStuViewAll, jsonattRep, jsonTeachTotUrl, jsonteachViewUrl, jsonFeeRep, jsonAttCons, jsonAttDetail, jsonSmsReport, jsonCircular, jsonTeacherUpload, jsonSendIndi,
            jsonDailyTimeTablePageUrl, jsonSection, circulars, bulksms, addEventUrl, updateEventApp, deleteEventApp, delete_img_app, delete_circulars_app;

    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the toolbar lookup below searches it.
        setContentView(R.layout.activity_dash_board_admin);



        /**
         * Creating an instance of the SharedPreferences object to read the appropriate file
         */

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Apart from SCHOOLNAME, these keys differ from the ones DashBoard writes, e.g. SCHOOLCODE
        // here against jsonSchoolCode there.
        schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");
        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        schoolLoginUrlString = prefs.getString("LOGINURL", "LOGINURL");
        parentLoginPageUrlString = prefs.getString("PARENTLOGINURL", "PARENTLOGINURL");
        StudentProfileUrlString = prefs.getString("STUDENTPROFILE", "STUDENTPROFILE");
        studentFeeUrl = prefs.getString("FEEAMOUNTURL", "FEEAMOUNTURL");
        studentAssignmentUrl = prefs.getString("ASSIGNMENTURL", "ASSIGNMENTURL");
        jsonStuAll = prefs.getString("STUDENTURL", "STUDENTURL");
        jsonStuViewAll = prefs.getString("STUVIEW", "STUVIEW");
        jsonattRep = prefs.getString("STUATT", "STUATT");
        jsonTeachTotUrl = prefs.getString("TEACH", "TEACH");
        jsonteachViewUrl = prefs.getString("TEACHVI", "TEACHVI");
        jsonFeeRep = prefs.getString("FEE", "FEE");
        jsonAttCons = prefs.getString("CONS", "CONS");
        jsonAttDetail = prefs.getString("DETAIL", "DETAIL");
        jsonDailyTimeTablePageUrl = prefs.getString("DAILYTIMETABLEURL", "DAILYTIMETABLEURL");
        jsonSmsReport = prefs.getString("SMS", "SMS");
        jsonCircular = prefs.getString("CIRCULAR", "CIRCULAR");
        jsonTeacherUpload = prefs.getString("TEACHERUPLOAD", "TEACHERUPLOAD");
        jsonSendIndi = prefs.getString("SMSSEND", "SMSSEND");
        circulars = prefs.getString("circulars", "circulars");
        bulksms = prefs.getString("bulksms", "bulksms");
        addEventUrl = prefs.getString("addEvent", "addEvent");
        updateEventApp = prefs.getString("updateEventApp", "updateEventApp");
        deleteEventApp =  prefs.getString("deleteEventApp", "deleteEventApp");
        delete_img_app = prefs.getString("delete_img_app", "delete_img_app");
        delete_circulars_app = prefs.getString("delete_circulars_app", "delete_circulars_app");

        /**
         * this is for tool bar
         */

        toolbar = findViewById(R.id.toolbar_for_Me);
        // setSupportActionBar must come before getSupportActionBar, which then returns this
        // toolbar's action bar.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Greenfield Academy");

        // Logs the SMS report link as read, which is the text SMS when nothing is stored under
        // that key.
        Log.d("SMS", jsonSmsReport);

    }



    /**
     * Sends the home intent, finishes and calls System.exit, so BACK ends the whole process
     * instead of returning to the previous activity.
     */
    @Override
    public void onBackPressed() {

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        System.exit(0);

    }

    /**
     * this is for setting menu commands
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_board_menu, menu);

        // The title is given as HTML so the font tag can color it black.
        menu.findItem(R.id.action_logout).setTitle(Html.fromHtml("<font color='#000000'>LOGOUT</font>"));

        return true;
    }

    /**
     * Handles the logout menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_logout) {

            // R.style.DialogTheme is applied as the dialog window's animation style, not as its
            // theme.
            buildDialog(R.style.DialogTheme, "Are You Sure Do you Want to logout");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the logout confirmation popup
     */
    private void buildDialog(int animationStyle, String string) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage(string);
        builder
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Sets UserLoggedIn to false and idd to "3" (DashBoard's empty-list path
                        // writes "1"), committing before MainActivity starts so the values are on
                        // disk when it opens.
                        prefs = PreferenceManager.getDefaultSharedPreferences(DashBoardAdmin.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("UserLoggedIn", false);
                        editor.putString("idd", "3");
                        editor.commit();
                        Intent signOut = new Intent(DashBoardAdmin.this, MainActivity.class);
                        // CLEAR_TOP finishes the activities above MainActivity if an instance is
                        // already in the task; NEW_TASK is set along with it.
                        signOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(signOut);
                    }
                })
                .setNegativeButton(

                        "No", new DialogInterface.OnClickListener() {
                            // No does nothing more; the alert closes itself on either button.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

        AlertDialog alert = builder.create();
        // The animation is set on the window attributes before show, so it applies when this
        // dialog appears.
        alert.getWindow().getAttributes().windowAnimations = animationStyle;
        alert.show();

    }

    /**
     * Tile handlers: each takes the clicked View, the signature a layout onClick attribute needs,
     * and starts one screen with no extras on top of this one.
     */
    public void Students(View view) {

        Intent intent = new Intent(this, TotalStudents.class);
        startActivity(intent);

    }

    public void teacher(View view) {

        Intent intent = new Intent(this, TotalTeacher.class);
        startActivity(intent);
    }

    public void AttendanceReport(View view) {

        Intent intent = new Intent(this, AttendanceOverallRep.class);
        startActivity(intent);
    }

    public void feeRep(View view) {

        Intent intent = new Intent(this, AllTransFee.class);
        startActivity(intent);
    }

    public void timetable(View view) {

        Intent intent = new Intent(this, timetableView.class);
        startActivity(intent);
    }

    public void smsRep(View view) {

        Intent intent = new Intent(this, smsReport.class);
        startActivity(intent);
    }

    public void circular(View view) {

        Intent intent = new Intent(this, SendCircularsTab.class);
        startActivity(intent);
    }

    public void classwiseRep(View view) {


        Intent intent = new Intent(this, classRepSlider.class);
        startActivity(intent);
    }

    public void UploadImag(View view) {

        Intent intent = new Intent(this, UploadImageMulTab.class);
        startActivity(intent);
    }

    public void smsAll(View view) {

        Intent intent = new Intent(this, smsAll.class);
        startActivity(intent);


    }

    public void addEventAll(View view) {

        Intent intent = new Intent(this, addEvent.class);
        startActivity(intent);

    }

    public void calendarAll(View view) {

        Intent intent = new Intent(this, calendarWeb.class);
        startActivity(intent);
    }
    /**
     * Like every target here, AppInstallationCount is started from this activity's context, so it
     * joins this task above the dashboard and BACK from it returns here.
     */
    public void AppInstallationDetails(View view) {

        Intent intent = new Intent(this, AppInstallationCount.class);
        startActivity(intent);

    }
    public void appointmentAll(View view) {

        Intent intent = new Intent(this, AppointmentAdminApprove.class);
        startActivity(intent);

    }

    public void UploadImagMultiple(View view) {

        Intent intent = new Intent(this, UploadMultipleImage.class);
        startActivity(intent);
    }

    public void atreport(View view) {

        Intent intent = new Intent(this, AdminatReport.class);
        startActivity(intent);
    }

    public void UploadFile(View view) {

        Intent intent = new Intent(this, UploadFile.class);
        startActivity(intent);
    }

    public void AssignmentUp(View view) {
        Intent intent = new Intent(this, AdminAssignment.class);
        startActivity(intent);
    }

    public void viewexams(View view) {
        Intent intent = new Intent(this, ViewExamadmin.class);
        startActivity(intent);
    }

    public void marks(View view) {
        Intent intent = new Intent(this, ViewMarksAdmin.class);
        startActivity(intent);
    }

    public void perticularsms(View view) {
        Intent intent = new Intent(this, Perticularsms.class);
        startActivity(intent);
    }
}
