/*
 * Shows one gallery row per image URL, loading the picture with Picasso into a GifImageView and
 * showing the text from userProfessionArrayList at the same position. A toast warns when no
 * network is connected, but the load is still attempted.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MyAdapterForGallery extends ArrayAdapter<String> {
    ArrayList<String> userProfessionArrayList;

    public MyAdapterForGallery(Context context, ArrayList<String> picurl, ArrayList<String> userProfessionArrayList) {
        super(context,R.layout.custom_gallery,picurl);
        this.userProfessionArrayList = userProfessionArrayList;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_gallery, parent, false);
        // get the reference of textViews
        String singleChoiceItem = getItem(position);
        GifImageView imageDisplay= (GifImageView) customView.findViewById(R.id.imageDisplay);
        TextView tvName = (TextView) customView.findViewById(R.id.nameOfStudent);
        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this.getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }


        // Picasso loads asynchronously. The waiting drawable is shown while loading and is also
        // kept when loading fails, so a failed image looks the same as one still loading.
        Picasso.with(getContext()).load(singleChoiceItem).placeholder(R.drawable.waiting).error(R.drawable.waiting).into(imageDisplay);
        // userProfessionArrayList must be at least as long as picurl, or this get throws
        // IndexOutOfBoundsException.
        tvName.setText(userProfessionArrayList.get(position));
        return customView;
    }
}
