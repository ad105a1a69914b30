/*
 * Shows the menu for the child chosen earlier. It takes the child's id, class and section from the
 * launching Intent and stores them in the default preferences. Each button handler builds an
 * Intent through child(), which carries those values plus school and guardian details from
 * preferences. The photo button opens an image picker; the chosen image is read as Base64 through
 * SchoolRequest and uploaded against the child's id through the Retrofit API, and the server's
 * reply is shown as a Toast.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The menu of the child picked on DashBoard: each button opens one of the child's screens, and one
 * sets the child's photo.
 */
public class NextPage extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to recognise the answer from the image picker
     * started in photo.
     */
    static final int PICK_PHOTO = 1;
    String idString, classString, sectionString;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_page);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        idString = getIntent().getStringExtra("id");
        classString = getIntent().getStringExtra("jsonClass");
        sectionString = getIntent().getStringExtra("jsonSection");
        // commit writes synchronously, so the child's class and section are in preferences before
        // a screen opened from here, such as PerticularClassImages, reads jsonClass and
        // jsonSection as its fallback.
        prefs.edit().putString("id", idString).putString("jsonClass", classString).putString("jsonSection", sectionString).commit();
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
    }

    /**
     * The extras NotificationLoading gives the child's screens.
     */
    private Intent child(Class<?> screen) {
        // Each preference lookup defaults to its own key name, so a missing entry reaches the next
        // screen as text such as school_code rather than null; class, section and id come from
        // this screen's fields.
        Intent n = new Intent(this, screen);
        n.putExtra("school_code", prefs.getString("school_code", "school_code"));
        n.putExtra("school_name", prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
        n.putExtra("class", classString);
        n.putExtra("section", sectionString);
        n.putExtra("id", idString);
        n.putExtra("mobile", prefs.getString("mobile", "mobile"));
        n.putExtra("g_fname", prefs.getString("g_fname", "g_fname"));
        return n;
    }

    public void gallery(View view) {
        startActivity(child(AllGallery.class));
    }

    public void schoolGallery(View view) {
        startActivity(child(AllClassAllsection.class));
    }

    public void leave(View view) {
        startActivity(child(LeaveRequestAll.class));
    }

    public void assignment(View view) {
        // A screen that needs a stored URL gets it as one more extra, on top of the shared set
        // from child.
        startActivity(child(AssignmentMenu.class).putExtra("assignUrl", prefs.getString("jsonAssignmentUrl", "jsonAssignmentUrl")));
    }

    public void assignmentImages(View view) {
        startActivity(child(AssignmentImages.class).putExtra("assignmentImg", prefs.getString("assignmentImg", "assignmentImg")));
    }

    public void attendance(View view) {
        startActivity(child(ViewStudentAttendance.class));
    }

    public void examMarks(View view) {
        startActivity(child(ExamMarksMenu.class));
    }

    public void appointment(View view) {
        startActivity(child(AppointmentPareAll.class).putExtra("appointmentall", prefs.getString("appointmentall", "appointmentall")));
    }

    public void circulars(View view) {
        startActivity(child(ViewCircularsMenu.class).putExtra("CircularUrl", prefs.getString("jsonCircularUrl", "jsonCircularUrl")));
    }

    public void events(View view) {
        startActivity(child(calendarWeb.class));
    }

    public void photo(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to PICK_PHOTO that carries a content Uri goes on; a cancelled
        // picker or any other request is ignored.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String image;
        try {
            // The whole file is read into memory and Base64-encoded; any failure to open or read
            // it ends here with a Toast, and nothing is uploaded.
            image = SchoolRequest.base64(this, data.getData());
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the image", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getApiClient().create(ApiInterface.class).uploadImage(idString, image).enqueue(new Callback<Img_Pojo>() {
            @Override
            public void onResponse(Call<Img_Pojo> call, final Response<Img_Pojo> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body, which Retrofit gives for an unsuccessful HTTP status, shows
                        // Upload failed; otherwise the text from the body's getResponse is shown.
                        Toast.makeText(NextPage.this, response.body() == null ? "Upload failed" : response.body().getResponse(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<Img_Pojo> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows SchoolRequest's connection message rather than
                        // the exception text.
                        Toast.makeText(NextPage.this, SchoolRequest.NO_CONNECTION, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
