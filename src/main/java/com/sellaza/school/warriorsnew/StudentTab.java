/*
 * Builds a three-tab student screen inside one TabActivity: student details (ViewIndiStudent), fee
 * report (FeeReport) and attendance (attendanceReport). onCreate reads the school code, school
 * name, student id and three per-tab values from the launching intent. It forwards the shared
 * three values plus each tab's own value to that tab's activity, selects the first tab, then
 * restyles every tab title. setTabColor runs only from the tab-change listener.
 */
package com.sellaza.school.warriorsnew;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

public class StudentTab extends TabActivity {

    String schoolCodeString,schoolNameString,studentIdString,jsonViewStudentPageUrl,jsonattRep,jsonFeeRep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_tab);

        Bundle bd = getIntent().getExtras();

        // With no extras, no tabs are built, and the styling loop below runs over zero tabs.
        if(bd != null) {
            // All six keys must be present when extras exist, because toString on a missing key's
            // null value throws NullPointerException.
            schoolCodeString = bd.getCharSequence("SCHOOLCODE").toString();
            schoolNameString = bd.getCharSequence("SCHOOLNAME").toString();
            studentIdString = bd.getCharSequence("STUDENTID").toString();
            jsonViewStudentPageUrl = bd.getCharSequence("STUVIEW").toString();
            jsonattRep = bd.getCharSequence("STUATT").toString();
            jsonFeeRep = bd.getCharSequence("FEE").toString();

            TabHost tabHost;
            TabHost.TabSpec tSpecViewStudent;
            TabHost.TabSpec tSpecFeeReport;
            TabHost.TabSpec tSpecAttendance;


            // getTabHost below returns this same host, which the layout must declare with the id
            // android.R.id.tabhost.
            tabHost = (TabHost) findViewById(android.R.id.tabhost);
            // Each tab's tag is code+id and its own name, for example "S0142info": the tag is the
            // tab's activity id, so each tab keeps its own activity.
            tSpecViewStudent = tabHost.newTabSpec(schoolCodeString + studentIdString + "info");
            tSpecViewStudent.setIndicator("Student Info");
            Intent j = new Intent(StudentTab.this, ViewIndiStudent.class);
            j.putExtra("SCHOOLNAME", schoolNameString);
            j.putExtra("SCHOOLCODE", schoolCodeString);
            j.putExtra("STUDENTID", studentIdString);
            // Besides the three shared ids, each tab gets only its own value: STUVIEW here, and
            // FEE and STUATT below.
            j.putExtra("STUVIEW",jsonViewStudentPageUrl);
            tSpecViewStudent.setContent(j);
            tabHost.addTab(tSpecViewStudent);



            tSpecFeeReport = tabHost.newTabSpec(schoolCodeString + studentIdString + "fee");
            tSpecFeeReport.setIndicator("Fee Report");
            Intent k = new Intent(this, FeeReport.class);
            k.putExtra("SCHOOLNAME", schoolNameString);
            k.putExtra("SCHOOLCODE", schoolCodeString);
            k.putExtra("STUDENTID", studentIdString);
            k.putExtra("FEE",jsonFeeRep);
            tSpecFeeReport.setContent(k);
            tabHost.addTab(tSpecFeeReport);


            tSpecAttendance = tabHost.newTabSpec(schoolCodeString + studentIdString + "attendance");
            tSpecAttendance.setIndicator("Attendance Report");
            Intent i = new Intent(this, attendanceReport.class);
            i.putExtra("SCHOOLNAME", schoolNameString);
            i.putExtra("SCHOOLCODE", schoolCodeString);
            i.putExtra("STUDENTID", studentIdString);
            i.putExtra("STUATT",jsonattRep);
            tSpecAttendance.setContent(i);
            tabHost.addTab(tSpecAttendance);



            tabHost.setCurrentTab(0);
            final TabHost finalTabHost = tabHost;
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    setTabColor(finalTabHost);
                }
            });
        }
        TabHost tabs = getTabHost();
        // This loop sits outside the null check, so it runs either way; the titles get white 12sp
        // text, with their casing kept as given.
        for(int i=0;i< tabs.getTabWidget().getChildCount();i++) {
            TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setAllCaps(false);
            tv.setTextSize(12);
        }





    }

    public void setTabColor(TabHost tabhost) {

        for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
            // Every tab, including the selected one, is painted #197EAD, so all tabs share one
            // background after any tab change.
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#197EAD"));
        }
        if(tabhost.getCurrentTab() == 0)
        {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#197EAD"));
        }
        else
        {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#197EAD"));
        }
    }
}
