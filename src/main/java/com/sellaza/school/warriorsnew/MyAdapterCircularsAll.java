/*
 * Turns parallel lists of circular messages, dates and subjects into list rows, one per message.
 * The message list passed to super sets the row count, and getView reads the date and subject
 * lists at the same index, so both must be at least as long. Each call inflates a new row, checks
 * connectivity, and then fills the message, numbered subject and date text views in bold.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class MyAdapterCircularsAll extends ArrayAdapter<String> {

    ArrayList<String> dateList =new ArrayList<>();
    ArrayList<String> subjectList;
    ArrayList<String> message;

    /**
     * The same message list goes to super, which drives getCount and getItem, and is also kept
     * here for getView. A shorter date or subject list makes get throw IndexOutOfBoundsException
     * when that row is drawn.
     */
    public MyAdapterCircularsAll(Context context, ArrayList<String> message, ArrayList<String> dateList, ArrayList<String> subjectList) {
        super(context, R.layout.custom_dialog_circular_all, message );
        this.subjectList = subjectList;
        this.message = message;
        this.dateList = dateList;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Always inflate a fresh view
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_circular_all, parent, false);
        // Lookup view for data population
        TextView dateOfCircular = (TextView) customView.findViewById(R.id.dateOfCircular);
        TextView dateView = (TextView) customView.findViewById(R.id.assign4);
        TextView subjectView = (TextView) customView.findViewById(R.id.circ);
        TextView messageView = (TextView) customView.findViewById(R.id.message);


        // check internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The null test handles the case of no active network before isConnected is called. The
        // toast only warns, and the row is still filled from the lists already held.
        if (networkInfo == null || !networkInfo.isConnected())
        {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }

        // Populate the data into the template view using the data object
        if (position % 2 == 1)
        {

            // Joining with an empty string turns a null entry into the text null.
            messageView.setText(""+ message.get(position));
            // Java adds left to right, so position + 1 is summed as ints before the string join:
            // position 4 with subject Sports gives 5. Sports.
            subjectView.setText(position+ 1 + ". " +subjectList.get(position));
            dateView.setText(""+ dateList.get(position));
            subjectView.setTypeface(null, Typeface.BOLD);
            messageView.setTypeface(null, Typeface.BOLD);
            dateView.setTypeface(null, Typeface.BOLD);


        }
        else
        {

            messageView.setText(""+ message.get(position));
            subjectView.setText(position + 1 + ". " + subjectList.get(position));
            dateView.setText(""+ dateList.get(position));
            subjectView.setTypeface(null, Typeface.BOLD);
            messageView.setTypeface(null, Typeface.BOLD);
            dateView.setTypeface(null, Typeface.BOLD);

        }
        return customView;
    }

}
