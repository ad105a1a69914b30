/*
 * Shows an exam timetable with one row per exam date, taking the subject, start time and end time
 * for each row from the lists at the same position. The subject, start and end lists must be at
 * least as long as the date list, or getView throws IndexOutOfBoundsException for the later rows.
 * getView inflates a new row on every call and checks connectivity each time. When offline it
 * shows a toast but still binds the row, since all the data is already in memory.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyAdapterForIndividualExamTimeTable extends ArrayAdapter<String> {
    private ArrayList<String> arrayListclassName,arrayListExamType,arrayListExamDate ,arrayListSubject,arrayListExamStartTime,arrayListExamEndTime,arrayListExamTotalMarks;

    public MyAdapterForIndividualExamTimeTable(Context context, ArrayList<String> arrayListclassName, ArrayList<String> arrayListExamType, ArrayList<String> arrayListExamDate ,
                                               ArrayList<String> arrayListSubject,ArrayList<String> arrayListExamStartTime,ArrayList<String> arrayListExamEndTime,ArrayList<String> arrayListExamTotalMarks) {
        // Passing the date list makes it the adapter's items, so the row count equals the number
        // of exam dates.
        super(context, R.layout.custom_individual_exam, arrayListExamDate);

        this.arrayListclassName = arrayListclassName;
        this.arrayListExamType = arrayListExamType;
        this.arrayListExamDate = arrayListExamDate;
        this.arrayListSubject = arrayListSubject;
        this.arrayListExamStartTime = arrayListExamStartTime;
        this.arrayListExamEndTime = arrayListExamEndTime;
        this.arrayListExamTotalMarks = arrayListExamTotalMarks;
    }
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is ignored, and a new row is inflated for every call.
        View customView = inflater.inflate(R.layout.custom_individual_exam, parent, false);

        TextView examDateText= (TextView) customView.findViewById(R.id.examDate);
        TextView morningSubject= (TextView) customView.findViewById(R.id.morningSubject);
        TextView afternoonSubject= (TextView) customView.findViewById(R.id.afternoonSubject);
        TextView morningStartTime= (TextView) customView.findViewById(R.id.morningStartTime);
        TextView afternoonStartTime= (TextView) customView.findViewById(R.id.afternoonStartTime);
        TextView morningEndtime= (TextView) customView.findViewById(R.id.morningEndTime);
        TextView afternoonEndTime= (TextView) customView.findViewById(R.id.afternoonEndTime);
        String morningStartTimeString = arrayListExamStartTime.get(position);
        String morningEndtimeString = arrayListExamEndTime.get(position);

        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        // The toast fires once per row drawn while offline, so a screen of rows can queue several
        // toasts; the row is still filled from the lists.
        if (!isConnected) {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();

        }

        // The date comes straight from the list rather than from getItem, which returns the same
        // entry because that list is the adapter's item list.
        examDateText.setText(arrayListExamDate.get(position));
        morningSubject.setText( arrayListSubject.get(position));
        morningStartTime.setText(morningStartTimeString);
        morningEndtime.setText(morningEndtimeString);

        return customView;
    }
}
