package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's assignments, each with its text and a delete button.
 */
public class ViewAssignentsToDelete extends AppCompatActivity {

    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> sectionList = new ArrayList<>();
    ArrayList<String> subjectList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> assignmentList = new ArrayList<>();
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(getIntent().getStringExtra("SCHOOLNAME"));
        urls = "https://app-host.example/apptest_new/assignments_admin_app.php?school_code=" + getIntent().getStringExtra("SCHOOLCODE");
        urls = urls.replace(" ", "%20");
        data();
    }

    void data() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("ids", " ");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return new HttpRequest(urls).prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("Assignment");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        classList.add(row.getString("class"));
                        sectionList.add(row.getString("section"));
                        subjectList.add(row.getString("subject"));
                        dateList.add(row.getString("date"));
                        idList.add(row.getString("id"));
                        assignmentList.add(row.getString("assignment"));
                    }
                    findViewById(R.id.loading_progress_xml).setVisibility(View.GONE);
                    ListView listView = findViewById(R.id.theListView);
                    listView.setEmptyView(findViewById(R.id.emptyElement));
                    listView.setAdapter(new MyAdapterForAssignDelete(ViewAssignentsToDelete.this, classList, sectionList, subjectList, dateList, getIntent().getStringExtra("SCHOOLNAME"), getIntent().getStringExtra("SCHOOLCODE"), idList, assignmentList, getIntent().getStringExtra("delete_assign_app")));
                } catch (JSONException e) {
                    new AlertDialog.Builder(ViewAssignentsToDelete.this)
                            .setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setCancelable(false)
                            .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
            }
        }.execute();
    }
}
