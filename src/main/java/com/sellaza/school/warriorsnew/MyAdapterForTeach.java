/*
 * Binds teacher rows, showing the item at each position as the teacher id, with the name and post
 * from tname and posst at the same index. getView inflates a new row on every call and shows a
 * toast when no network is active. It still fills all three text views from memory.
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

/**
 * Rows come from the teacher id list. tname and posst are read at the same
 * position.
 */
public class MyAdapterForTeach extends ArrayAdapter<String> {
    /**
     * Both lists must be at least as long as the id list; a shorter one throws
     * IndexOutOfBoundsException in getView.
     */
    ArrayList<String> tname,posst;

    public MyAdapterForTeach(Context context, ArrayList<String> teacherIds, ArrayList<String> tname, ArrayList<String> posst) {
        super(context, R.layout.custom_teach, teacherIds);
        this.tname = tname;
        this.posst = posst;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.custom_teach, parent, false);

        String singleWord = getItem(position);

        TextView tid = (TextView) customView.findViewById(R.id.teachid);
        TextView name = (TextView) customView.findViewById(R.id.name);
        TextView post = (TextView)customView.findViewById(R.id.post);

        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (!isConnected) {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();

        }
        // The id shown is the adapter's own item, so it always matches the row count and order of
        // the list given to super.
        tid.setText(singleWord);
        name.setText(tname.get(position));
        post.setText(posst.get(position));

        return customView;
    }
}
