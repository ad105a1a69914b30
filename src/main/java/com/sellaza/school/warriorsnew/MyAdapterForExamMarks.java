/*
 * Lists exam types one row each, numbered from 1 and paired with a total-marks figure read from
 * totalMarks at the same position. Rows alternate between two background colours by position
 * parity. Each render warns with a toast when no connected network is found, without changing what
 * is drawn.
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

public class MyAdapterForExamMarks extends ArrayAdapter<String> {
    ArrayList<String> totalMarks;

    /**
     * totalMarks must be at least as long as examTypes, or getView throws
     * IndexOutOfBoundsException.
     */
    public MyAdapterForExamMarks(Context context, ArrayList<String> examTypes, ArrayList<String> totalMarks) {
        super(context,R.layout.custom_exammarks,examTypes);
        this.totalMarks = totalMarks;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_exammarks, parent, false);
        // get the reference of textViews
        String singleChoiceItem = getItem(position);
        TextView tvExamType = (TextView) customView.findViewById(R.id.dateOfAssign);
        TextView tvTotalMarks = (TextView) customView.findViewById(R.id.subjectName);
       // These first texts are replaced in both branches below, so only the formatted versions are
       // seen.
       tvTotalMarks.setText(totalMarks.get(position));
        tvExamType.setText(singleChoiceItem);
        // Only a toast depends on this check. The row is filled in either way.
        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this.getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }
        // Both operands of position+1 are ints, so they are added before the string is joined. For
        // example, position 2 shows "3.   " followed by the exam type, and takes the else branch
        // because 2 % 2 == 0.
        if(position%2 == 1) {
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
            tvExamType.setText(position+1+".   "+singleChoiceItem);

            // The leading spaces indent the total under the numbered exam type in the same way on
            // both colours.
            tvTotalMarks.setText("       Total Marks:"+totalMarks.get(position));
            tvExamType.setTypeface(null, Typeface.BOLD);

        }else{
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#dedede"));
            tvExamType.setText(position+1+".   "+singleChoiceItem);

            tvTotalMarks.setText("       Total Marks:"+totalMarks.get(position));

            tvExamType.setTypeface(null, Typeface.BOLD);
        }
        return customView;
    }
}
