/*
 * Shows one row per subject with marks, total and maximum, each read from a parallel list at the
 * row's position. An extra total section is revealed on the row whose position is the last index
 * of arrayListMarks. values is the adapter's own data, so it sets the row count, and
 * arrayListMarks, arrayListExamTotalMarks and arraymax must each be at least that long.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapterForExamMarksIndividualView extends ArrayAdapter<String> {
    ArrayList<String> values;
    ArrayList<String> arrayListMarks;
    ArrayList<String> arrayListGrade;
    ArrayList<String> arrayListExamTotalMarks;
    ArrayList<String> arraymin;
    ArrayList<String> arraymax;

    public MyAdapterForExamMarksIndividualView(Context context, ArrayList<String> values, ArrayList<String> arrayListMarks, ArrayList<String> arrayListGrade, ArrayList<String> arrayListExamTotalMarks, ArrayList<String> arraymin, ArrayList<String> arraymax) {
        super(context,R.layout.custom_individual_exam_marks,values);
        this.values = values;
        this.arrayListMarks = arrayListMarks;
        this.arrayListGrade = arrayListGrade;
        this.arrayListExamTotalMarks = arrayListExamTotalMarks;
        this.arraymin = arraymin;
        this.arraymax = arraymax;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_individual_exam_marks, parent, false);
        // get the reference of textViews
        String singleChoiceItem = getItem(position);
        TextView subjectName = (TextView) customView.findViewById(R.id.subjectName);
        TextView tvmarks = (TextView) customView.findViewById(R.id.marks);
        TextView tvtotal = (TextView) customView.findViewById(R.id.total);
        TextView tvmax = (TextView) customView.findViewById(R.id.max);


        // the last row also shows the total
        if(arrayListMarks.size() == position+1)
        {
            // The layout must contain totalLinearLayout and totalValue. The section is only
            // switched to visible here, so its visibility in the layout decides what every other
            // row shows.
            LinearLayout linearLayout1= (LinearLayout) customView.findViewById(R.id.totalLinearLayout);
            linearLayout1.setVisibility(View.VISIBLE);
            TextView totalValue = (TextView) customView.findViewById(R.id.totalValue);
            // The section shows the last row's entry from arrayListExamTotalMarks, the same value
            // placed in tvtotal below.
            totalValue.setText(arrayListExamTotalMarks.get(position));
            tvmarks.setText(arrayListMarks.get(position));
            tvtotal.setText(arrayListExamTotalMarks.get(position));
            tvmax.setText(arraymax.get(position));
            subjectName.setText(singleChoiceItem);
        }else {
            tvmarks.setText(arrayListMarks.get(position));
            tvtotal.setText(arrayListExamTotalMarks.get(position));
            tvmax.setText(arraymax.get(position));
            subjectName.setText(singleChoiceItem);
        }
        return customView;
    }
}
