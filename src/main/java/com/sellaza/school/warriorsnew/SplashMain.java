/*
 * Shows a splash screen for three seconds of visible time, then sends the user to the screen that
 * matches their saved login state and role. It also turns push-notification extras delivered to an
 * already running instance into the matching detail screen. onCreate starts a background thread
 * that counts time only while mbActive is set by onResume and cleared by onPause, and then calls
 * onContinue. onContinue reads the UserLoggedIn flag and the "idd" role code from default shared
 * preferences. onNewIntent acts only for role "1", checks the notification keys in a fixed order
 * and launches BirthDay or NotificationLoading for the first key that matches.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class SplashMain extends AppCompatActivity {
    /**
     * Shared between the main thread, which sets it in onResume and clears it in onPause, and the
     * splash thread, which reads it on each 100 ms tick.
     */
    protected boolean mbActive;

    /**
     * Milliseconds of resumed time before routing, which is 30 ticks of 100 ms.
     */
    protected static final int TIMER_RUNTIME = 3000;

    private SharedPreferences prefs;

    String bday;
    String assign;
    String circular;
    String event;
    String Gallery;
    String Name;
    String class_no;
    String section;
    String attendance;
    String ExamMarks;
    String leaveRe;
    String Appointment;
    String AssignmentImg,ExamTimeTable;
    String idString;
    /**
     * Each message string has the same text as the extra key it is compared against, so a
     * notification marks its kind by sending that key with its own name as the value, for example
     * "Circular Notification" mapped to "Circular Notification".
     */
    String birthdayMessage = "Happy Birthday";
    String assignmentMessage = "Assignment Notification";
    String circularMessage = "Circular Notification";
    String eventMessage = "Event Notification";
    String galleryMessage = "Gallery Notification";
    String attendanceMessage = "Attendance Notification";
    String examMarksMessage = "ExamMarks Notification";
    String examTimeTableMessage = "ExamTimeTable Notification";
    String leaveMessage = "Leave Notification";
    String appointmentMessage = "Appointment Notification";
    String assignmentImgMessage = "AssignmentImg Notification";

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets a 32-bit RGBA surface format for the window as soon as it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }
    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Preferences are read fresh for each intent, so the role check uses the value saved at
        // that moment.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Only role "1" handles notifications; the default "idd" means a missing role never
        // matches, and every other role ignores the intent.
        if (prefs.getString("idd", "idd").equals("1")) {
            if (extras != null) {
                bday = extras.getString("Happy Birthday");
                assign = extras.getString("Assignment Notification");
                circular = extras.getString("Circular Notification");
                event = extras.getString("Event Notification");
                Gallery = extras.getString("Gallery Notification");
                attendance = extras.getString("Attendance Notification");
                ExamMarks = extras.getString("ExamMarks Notification");
                ExamTimeTable = extras.getString("ExamTimeTable Notification");
                leaveRe = extras.getString("Leave Notification");
                Appointment = extras.getString("Appointment Notification");
                AssignmentImg = extras.getString("AssignmentImg Notification");

                // Name, class, section and id arrive alongside whichever notification key is set,
                // and they are forwarded to the target screen.
                Name = extras.getString("Name");
                class_no = extras.getString("class");
                section = extras.getString("section");
                idString = extras.getString("id");
                // birthdayMessage.equals(bday) is safe when the extra is absent, because equals returns
                // false for null.
                if (birthdayMessage.equals(bday)) {
                    Log.d("TEMP", "First Name: " + bday);
                    Log.d("TEMP", " Name:" + Name);
                        // A birthday wins over every other key in the same intent, and only its
                        // Name is passed on.
                        Intent i = new Intent(this, BirthDay.class);
                        i.putExtra("Name", Name);
                        startActivity(i);
                } else if (assignmentMessage.equals(assign)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The matched key is copied under its own name, so the intent holds exactly
                    // one notification key plus class, section and id.
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Assignment Notification", assign);
                    startActivity(intent1);
                } else if (assignmentImgMessage.equals(AssignmentImg)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("AssignmentImg Notification", AssignmentImg);
                    startActivity(intent1);
                } else if (attendanceMessage.equals(attendance)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Attendance Notification", attendance);
                    startActivity(intent1);
                } else if (examMarksMessage.equals(ExamMarks)) {

                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("ExamMarks Notification", ExamMarks);
                    startActivity(intent1);
                } else if (galleryMessage.equals(Gallery)) {

                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Gallery Notification", Gallery);
                    startActivity(intent1);
                } else if (circularMessage.equals(circular)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    // Circular intents carry only the id, without class or section.
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Circular Notification", circular);
                    startActivity(intent1);
                } else if (eventMessage.equals(event)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    // Event intents carry only the event key, with no id, class or section.
                    intent1.putExtra("Event Notification", event);
                    startActivity(intent1);
                } else if (leaveMessage.equals(leaveRe)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Leave Notification", leaveRe);
                    startActivity(intent1);
                } else if (appointmentMessage.equals(Appointment)) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    Intent intent1 = new Intent(this, NotificationLoading.class);
                    intent1.putExtra("class", class_no);
                    intent1.putExtra("section", section);
                    intent1.putExtra("id", idString);
                    intent1.putExtra("Appointment Notification", Appointment);
                    startActivity(intent1);
                }
            } else {
                // An intent without extras is only logged.
                Log.d("TEMP", "Extras are NULL");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);

        Thread splashThread = new Thread() {
            public void run() {
                // The flag is also set at thread start, so time counts even if the thread runs
                // before onResume.
                mbActive = true;

                try {
                    int waited = 0;
                    // For example, if the splash stays in front, the loop ends after 30 passes,
                    // about 3 s. If it is paused after 1 s behind another screen for 10 s, it ends
                    // about 2 s after resuming.
                    while (!isFinishing() && !isDestroyed() && (waited < TIMER_RUNTIME)) {
                        sleep(100);
                        // While the splash is paused (mbActive cleared), for example under a
                        // notification's screen, waited stops growing; it goes on on resume.
                        if (mbActive) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // This runs in finally, so it also runs after an interrupt; it starts
                    // activities from this background thread, not the main thread. A splash that
                    // was left (Back) or is gone routes nowhere.
                    if (!isFinishing() && !isDestroyed()) {
                        onContinue();
                    }
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass pause, so the splash thread stops counting from its next
        // tick.
        mbActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mbActive = true;
    }
    /**
     * Picks the start screen from saved preferences; nothing here finishes the splash.
     */
    public void onContinue() {



        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean loggedIn = prefs.getBoolean("UserLoggedIn", false);
        // A missing flag counts as not logged in and goes to the carousel, whose button opens the
        // login form.
        if(!loggedIn) {
            startActivity(new Intent(SplashMain.this, SliderMenu.class));

        }
        else
        {
            // Handled role codes are "1" for DashBoard, "3" for DashBoardAdmin, "5" for
            // DashBoardChairman and "4" for the teacher page. Any other value, or none, starts
            // nothing and leaves the splash on screen.
            if (prefs.getString("idd", "idd").equals("1")) {
                Intent i1 = new Intent(SplashMain.this, DashBoard.class);
                // The stored mobile, password and school code go along as extras; a missing one is
                // sent as its own key name, which is the getString default.
                i1.putExtra("mobile", prefs.getString("mobile", "mobile"));
                i1.putExtra("password", prefs.getString("password", "password"));
                i1.putExtra("school_code", prefs.getString("school_code", "school_code"));
                startActivity(i1);
            } else  if (prefs.getString("idd", "idd").equals("3")) {
                Intent i1 = new Intent(SplashMain.this, DashBoardAdmin.class);
                i1.putExtra("mobile", prefs.getString("mobile", "mobile"));
                i1.putExtra("password", prefs.getString("password", "password"));
                i1.putExtra("school_code", prefs.getString("school_code", "school_code"));
                startActivity(i1);
            } else  if (prefs.getString("idd", "idd").equals("5")) {
                Intent i1 = new Intent(SplashMain.this, DashBoardChairman.class);
                i1.putExtra("mobile", prefs.getString("mobile", "mobile"));
                i1.putExtra("password", prefs.getString("password", "password"));
                i1.putExtra("school_code", prefs.getString("school_code", "school_code"));
                startActivity(i1);
            }
            else if (prefs.getString("idd", "idd").equals("4"))
            {
                Intent i1 = new Intent(SplashMain.this, FirstPageAcceptUrlTeacher.class);
                // The teacher route reads the t_-prefixed credentials and also passes the saved
                // id.
                i1.putExtra("t_mobile", prefs.getString("t_mobile", "t_mobile"));
                i1.putExtra("t_password", prefs.getString("t_password", "t_password"));
                i1.putExtra("school_code", prefs.getString("school_code", "school_code"));
                i1.putExtra("id", prefs.getString("id", "id"));
                startActivity(i1);
            }
        }
    }
}
