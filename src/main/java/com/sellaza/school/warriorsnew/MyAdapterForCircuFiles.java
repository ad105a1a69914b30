/*
 * Shows each file name from the given list in its own row with the subject text hidden and the
 * File Name: label in bold.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class MyAdapterForCircuFiles extends ArrayAdapter<String> {

     String schoolNameString;

    /**
     * Overwritten on every getView call, so it holds only the name of the row drawn last.
     */
    String fileName;


    /**
     * fileNames goes to super, so its size is the row count. The school name is stored on the
     * adapter.
     */
    public MyAdapterForCircuFiles(Context context,  ArrayList<String> fileNames , String schoolNameStrings ) {
        super(context, R.layout.custom_file_delete, fileNames );

         this.schoolNameString  = schoolNameStrings;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Always inflate a fresh view
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_file_delete, parent, false);

        // creating variables
        fileName = getItem(position);
        TextView subjectView = (TextView) customView.findViewById(R.id.subjecttext);
        TextView fileNameView = (TextView) customView.findViewById(R.id.messagetext);
        ImageView view = (ImageView) customView.findViewById(R.id.viewimg);

        // GONE removes the subject view from the layout rather than just hiding it, so it takes up
        // no space in the row.
        subjectView.setVisibility(View.GONE);
        // The label File Name: is exactly 10 characters, which is why the span below ends at index
        // 10; changing the label means changing that end index too. There is no space after the
        // colon, so the name follows it directly.
        SpannableString ss = new SpannableString  ("File Name:" + fileName);

        // bold the "File Name:" label
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the TextView Text to Span String
        fileNameView.setText(ss);


        return customView;
    }


}
