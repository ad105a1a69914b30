/*
 * Draws one row per month with present, absent and percentage values, shading odd and even rows
 * differently. Each getView call inflates a new row, warns with a toast when no network is active,
 * and then sets the four texts from the month entry and the other lists at the same position.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Rows come from the month list given to super; present, absent and percentage are read by the same
 * index and must each be at least as long. classtaken is stored but never shown.
 */
public class MyAdapterForAttendance extends ArrayAdapter<String> {

        ArrayList<String> classtaken;
        ArrayList<String> present;
        ArrayList<String> absent;
        ArrayList<String> percentage;



        /**
         * month goes to super, so its size becomes the row count and getItem returns its entries.
         * The other lists are held by reference, so changes made to them later show on the next
         * redraw.
         */
        public MyAdapterForAttendance(Context context, ArrayList<String> month, ArrayList<String> classtaken ,ArrayList<String> present , ArrayList<String> absent ,ArrayList<String> percentage) {
            super(context, R.layout.custom_attendance_indivi, month);

            this.classtaken = classtaken;
            this.present = present;
            this.absent =absent;
            this.percentage =percentage;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Always inflate a fresh view
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_attendance_indivi, parent, false);


            // check internet connection
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and the null test runs
            // before isConnected so it is never called on null. The row is filled either way.
            if (networkInfo == null || !networkInfo.isConnected())
            {
                Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
            }


            // Lookup view for data population
            TextView monthTextView = (TextView) customView.findViewById(R.id.month);
            TextView presentTextView = (TextView) customView.findViewById(R.id.present);

            TextView absentTextView = (TextView) customView.findViewById(R.id.Absent);

            TextView percentageTextView = (TextView) customView.findViewById(R.id.Percentage);



            // Odd positions take the first color and even positions the second, so row 0 uses the
            // #dedede branch and row 1 the #f3fbfb branch. The texts set are the same in both
            // branches.
            if (position % 2 == 1) {

                customView.setBackgroundColor(Color.parseColor("#f3fbfb"));


                monthTextView.setText(getItem(position));

                // The stored strings go to setText unchanged, so a null entry leaves the view
                // empty instead of showing the word null.
                presentTextView.setText(present.get(position));
                absentTextView.setText(absent.get(position));
                percentageTextView.setText(percentage.get(position));


            } else {
                customView.setBackgroundColor(Color.parseColor("#dedede"));


                monthTextView.setText(getItem(position));
                presentTextView.setText(present.get(position));
                absentTextView.setText(absent.get(position));
                percentageTextView.setText(percentage.get(position));


            }

            return customView;
        }

}
