/*
 * Shows a subject, its mark and its grade in each row, with backgrounds that alternate by
 * position. getView hides the marks view when that row's mark is the empty string. It then sets
 * the background and all three texts, with the block after the branch writing the final values in
 * every case. marksList and gradeList must be at least as long as the subject list.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows come from stuname. The marks and grade lists are read by position.
 */
public class MyAdapterForMarksNew extends ArrayAdapter<String> {
    ArrayList<String> marksList;
    ArrayList<String> gradeList;
    public MyAdapterForMarksNew(Context context, ArrayList<String> stuname , ArrayList<String> marksList, ArrayList<String> gradeList) {
        super(context, R.layout.custom_new_exam, stuname);
        this.gradeList = gradeList;
        this.marksList = marksList;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.custom_new_exam, parent, false);

        String singleWord = getItem(position);

        TextView subject = (TextView) customView.findViewById(R.id.Subject);
        TextView marks = (TextView) customView.findViewById(R.id.marks);
        TextView grade = (TextView)customView.findViewById(R.id.grade);
        // equals("") needs a non-null mark, so a null entry throws NullPointerException. An empty
        // mark hides the marks view with GONE, so it takes no space, and nothing later in this
        // call makes it visible again.
        if(marksList.get(position).equals("")){
            marks.setVisibility(View.GONE);

            // Odd positions get #f3fbfb and even ones #dedede: position 0 gets #dedede, position 1
            // gets #f3fbfb, and position 2 gets #dedede again.
            if (position % 2 == 1) {
                customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
                subject.setText(singleWord);
                marks.setText(marksList.get(position));
                grade.setText(gradeList.get(position));

            } else {
                customView.setBackgroundColor(Color.parseColor("#dedede"));
                subject.setText(singleWord);
                marks.setText(marksList.get(position));
                grade.setText(gradeList.get(position));
            }
        }else {

            if (position % 2 == 1) {
                customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
                subject.setText(singleWord);
                marks.setText(marksList.get(position));
                grade.setText(gradeList.get(position));

            } else {
                customView.setBackgroundColor(Color.parseColor("#dedede"));
                subject.setText(singleWord);
                marks.setText(marksList.get(position));
                grade.setText(gradeList.get(position));
            }


        }

        // This block runs for every row after the branch above and writes the same colour and
        // texts, so it sets the final look. The only lasting effect of the branch above is the
        // GONE visibility.
        if (position % 2 == 1) {
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
            subject.setText(singleWord);
            marks.setText(marksList.get(position));
            grade.setText(gradeList.get(position));

        } else {
            customView.setBackgroundColor(Color.parseColor("#dedede"));
            subject.setText(singleWord);
            marks.setText(marksList.get(position));
            grade.setText(gradeList.get(position));
        }


        return customView;
    }
}
