/*
 * Lists exam types with the date from fromdate at the same position, numbering each row from 1 and
 * making the label bold. Rows alternate background colour by position parity. Each render warns
 * with a toast when no connected network is found, without changing what is drawn.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyAdapterForExamType extends ArrayAdapter<String> {

    ArrayList<String> fromdate;


    /**
     * fromdate must be at least as long as examType, or getView throws IndexOutOfBoundsException.
     */
    public MyAdapterForExamType(Context context, ArrayList<String> examType, ArrayList<String> fromdate) {
        super(context,R.layout.custom_exam_time_table,examType);
        this.fromdate=fromdate;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_exam_time_table, parent, false);
        // get the reference of textViews
        String singleChoiceItem = getItem(position);
        TextView examType = (TextView) customView.findViewById(R.id.examType);
        TextView from = (TextView) customView.findViewById(R.id.from);
        // This plain label is overwritten in both branches below with the numbered form.
        examType.setText(singleChoiceItem);


        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this.getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }
        // Both branches set the same texts and style and differ only in colour.
        if (position % 2 == 1) {
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
            // For example, position 0 takes the else branch and shows "1.   " plus the exam type.
            // position + 1 is added as an int before the string is joined.
            examType.setText(position + 1 + ".   " + singleChoiceItem);
            from.setText("          Date:   " + fromdate.get(position));
            examType.setTypeface(null, Typeface.BOLD);
        } else {
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#dedede"));
            examType.setText(position + 1 + ".   " + singleChoiceItem);
            from.setText("          Date:   " + fromdate.get(position));
            examType.setTypeface(null, Typeface.BOLD);
        }

        return customView;
    }
    }
