/*
 * Shows one row per teacher-name entry, filling a subject label and a date from two parallel lists
 * by the same position. The teacher-name list given to super sets the row count, but getView never
 * reads its entries. subjectList and dateList must each be at least that long. Each row is
 * inflated fresh, and a connectivity check runs before the texts are set.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class MyAdapterForAssignment extends ArrayAdapter<String> {

    ArrayList<String> dateList =new ArrayList<>();
    ArrayList<String> subjectList =new ArrayList<>();




    /**
     * The argument order is dates, teacher names, subjects. Swapping the first and last lists in a
     * call would put dates in the subject label and subjects in the date label.
     */
    public MyAdapterForAssignment(Context context,  ArrayList<String> dateList ,ArrayList<String> teacherNames , ArrayList<String> subjectList) {
        super(context, R.layout.custom_dialog_assign, teacherNames );
        this.subjectList = subjectList;
        this.dateList= dateList;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Always inflate a fresh view
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_assign, parent, false);
        // Lookup view for data population
        TextView subjects = (TextView) customView.findViewById(R.id.sub3);
        TextView assign = (TextView) customView.findViewById(R.id.assign4);
        ImageView cancelButton = (ImageView) customView.findViewById(R.id.assiging);


        // check internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. The toast appears for each row
        // drawn while offline, and the row is still filled.
        if (networkInfo == null || !networkInfo.isConnected())
        {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }


        // Populate the data into the template view using the data object
        if (position % 2 == 1)
        {
            // position + 1 is added as ints before the string join: position 0 with Maths gives 1.
            // Maths.
            subjects.setText(position+1+". "+subjectList.get(position));
            assign.setText(""+dateList.get(position));
            subjects.setTypeface(null, Typeface.BOLD);
            assign.setTypeface(null, Typeface.BOLD);


        }
        else
        {
            subjects.setText(position+1+". "+subjectList.get(position));
            assign.setText(""+ dateList.get(position));
            subjects.setTypeface(null, Typeface.BOLD);
            assign.setTypeface(null, Typeface.BOLD);

        }

        return customView;
    }

}
