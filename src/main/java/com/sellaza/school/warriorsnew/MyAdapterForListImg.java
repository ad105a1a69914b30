/*
 * Lists students one per row, with each name in the adapter's items and the class, section and
 * student id taken from the lists at the same position. Those three lists must be at least as long
 * as the name list. Each getView call inflates a new row, shows a toast if there is no active
 * connection, and fills four text views.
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

public class MyAdapterForListImg extends ArrayAdapter<String> {
    /**
     * Parallel to the name list passed to super: index i in each belongs to the student named at
     * item i.
     */
    ArrayList<String> classs ,section,stuid;
    public  MyAdapterForListImg(Context context, ArrayList<String> stuname, ArrayList<String> classs,
                                ArrayList<String> section ,ArrayList<String> stuid) {
        super(context, R.layout.custom_img, stuname);
        this.classs = classs;
        this.section = section;
        this.stuid = stuid;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.custom_img, parent, false);
        String singleWord = getItem(position);

        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Being offline only adds a toast; the row is still filled because the data is already in
        // memory.
        if (!isConnected) {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();

        }

        TextView stunamei = (TextView) customView.findViewById(R.id.stuname);
        TextView classi = (TextView) customView.findViewById(R.id.classs);
        TextView secti = (TextView) customView.findViewById(R.id.section);
        TextView stuidi = (TextView) customView.findViewById(R.id.stuid);

        stunamei.setText(singleWord);
        classi.setText(classs.get(position));
        secti.setText(section.get(position));
        stuidi.setText(stuid.get(position));


        return customView;
    }
}
