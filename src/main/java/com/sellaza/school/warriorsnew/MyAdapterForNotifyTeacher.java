/*
 * Shows notification messages one per row, numbered from 1, with the matching entry from idList in
 * a second text view. message is both the adapter's item list and the list read in getView, so
 * both give the same text. idList must be at least as long as message.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapterForNotifyTeacher extends ArrayAdapter<String> {
    ArrayList<String >  message;
    ArrayList<String>  idList;
    public MyAdapterForNotifyTeacher(Context context, ArrayList<String> message, ArrayList<String> idList) {
        super(context, R.layout.custom_notification, message);

        this.message = message;
        this.idList = idList;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.custom_notification, parent, false);



        String singleWord = getItem(position);

        TextView subject= (TextView) customView.findViewById(R.id.subject);
        TextView id = (TextView) customView.findViewById(R.id.but);
        // Position 2 with the message "Holiday" shows "3.   Holiday".
        subject.setText((position+1)+".   "+message.get(position));

        // Read at the same index as the message, so a shorter idList throws
        // IndexOutOfBoundsException.
        id.setText(  idList.get(position));




        return customView;
    }
}
