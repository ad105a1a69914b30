/*
 * Lists files as two-line rows: a numbered class line built from classArray at the same position,
 * and a file-name line from the adapter's own list. In each line only the label is bold, done with
 * a StyleSpan that covers just the label's characters.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapterForFiles extends ArrayAdapter<String> {
    ArrayList<String> classArray;
    String schoolNameString,fileNameString;
    ArrayList<String> idArray;

    /**
     * classArray must be at least as long as fileNames, or getView throws
     * IndexOutOfBoundsException.
     */
    public MyAdapterForFiles(Context context, ArrayList<String> fileNames, ArrayList<String> classArray, String schoolNameString, ArrayList<String> idArray) {
        super(context,R.layout.custom_file_delete,fileNames);
        this.classArray = classArray;
        this.schoolNameString = schoolNameString;
        this.idArray = idArray;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_file_delete, parent, false);
        // get the reference of textViews
        this.fileNameString = getItem(position);
        TextView tvSubjectText = (TextView) customView.findViewById(R.id.subjecttext);
        TextView tvMessageText = (TextView) customView.findViewById(R.id.messagetext);
        ImageView viewFile = (ImageView) customView.findViewById(R.id.viewimg);
        // For example, position 0 with class 7A gives "1.Class:7A", and the bold span covers the
        // first 8 characters, "1.Class:".
        String stringOne=position+1+".Class:";
        String stringTwo=classArray.get(position);
        Spannable wordToSpan = new SpannableString(stringOne+stringTwo);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from extending to text later inserted at either
        // end of the span.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, stringOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSubjectText.setText(wordToSpan);
        String fileNameLabel = "File Name:";
        Spannable wordToSpan2 = new SpannableString(fileNameLabel+fileNameString);
        wordToSpan2.setSpan(new StyleSpan(Typeface.BOLD), 0, fileNameLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageText.setText(wordToSpan2);
        return customView;
    }
}
