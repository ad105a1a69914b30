/*
 * Lists file names as numbered rows with alternating background colors. Each getView call inflates
 * a new row, shows a toast if no network is active, and writes the position-based number followed
 * by the name into one text view.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Color;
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

public class MyAdapterForCircPdf extends ArrayAdapter<String> {

    ArrayList<String> imageRealNameList;





    /**
     * fileNames goes to super, so its size is the row count and getItem(position) returns the name
     * shown in that row.
     */
    public MyAdapterForCircPdf(Context context,  ArrayList<String> fileNames , ArrayList<String> imageRealNameList) {
        super(context, R.layout.custom_notes, fileNames );

        this.imageRealNameList = imageRealNameList;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Always inflate a fresh view
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_notes, parent, false);
        // Lookup view for data population

        String text = getItem(position);
        TextView messageTextView = (TextView) customView.findViewById(R.id.notesTextView);
        ImageView imageView = (ImageView) customView.findViewById(R.id.imagedis);

        // check internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected())
        {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }


        // Row 0 falls into the else branch. Both branches write the same label, and only the
        // background color differs.
        if (position % 2 == 1)
        {
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
             // The parentheses keep position + 1 numeric: position 2 with report.pdf gives 3.
             // report.pdf, with three spaces after the dot.
             messageTextView.setText((position+1) + ".   "+text);


        }
        else
        {
             customView.setBackgroundColor(Color.parseColor("#dedede"));
             messageTextView.setText((position+1) + ".   "+text);

        }
        return customView;
    }

}
