/*
 * Shows note file names as a numbered list, one per row, with alternating row backgrounds. The
 * adapter's items are the file names. getView inflates a new row each time, shows a toast when
 * there is no active network, and writes the 1-based number and the name into one text view.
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

import java.util.ArrayList;

public class MyAdapterForNotes extends ArrayAdapter<String> {
    ArrayList<String>  imageRealNameList;

    public MyAdapterForNotes(Context context, ArrayList<String> fileNames, ArrayList<String> imageRealNameList) {
        super(context, R.layout.custom_notes, fileNames);

        this.imageRealNameList = imageRealNameList;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.custom_notes, parent, false);

        // getItem returns the file name at this position from the list given to super.
        String singleWord = getItem(position);

        TextView imageName = (TextView) customView.findViewById(R.id.notesTextView);
        ImageView imageDis = (ImageView) customView.findViewById(R.id.imagedis);

        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (!isConnected) {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();

        }


        // The number shown is position+1, so position 0 with the name "unit1.pdf" reads "1.
        // unit1.pdf"; odd and even positions get the two different backgrounds.
        if (position % 2 == 1) {
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
            imageName.setText((position+1)+".   "+singleWord);

        } else {
            customView.setBackgroundColor(Color.parseColor("#dedede"));
            imageName.setText((position+1)+".   "+singleWord);

        }


        return customView;
    }
}
