/*
 * Renders each event as a row with title, description and date taken from parallel lists at the
 * row's position, and wires a pencil icon and a delete icon on that row. The pencil starts
 * EditEventApp with the school code, school name, row id and updateEventApp. The delete icon asks
 * for confirmation and then calls uploadDetails. uploadDetails posts the id to deleteEventApp
 * through Volley and, on success, starts ViewEvent with the school strings and both URL fields.
 * The title list is the adapter's own data, so it sets the row count, and the other lists are read
 * at the same index.
 */
package com.sellaza.school.warriorsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class MyAdapterForEvent extends ArrayAdapter<String> {
    ArrayList<String> eventDescrList;
    ArrayList<String> dateList;
    ArrayList<String> idList;
    /**
     * schoolCodeString and schoolNameString are only forwarded as intent extras. updateEventApp is
     * only forwarded too, while deleteEventApp is the POST target in uploadDetails and is also
     * forwarded to ViewEvent.
     */
    String schoolCodeString,schoolNameString,updateEventApp,deleteEventApp;
    /**
     * Shared by all rows and rewritten by each getView call, so it holds the id of whichever row
     * was rendered last.
     */
    String idd;
    /**
     * eventTitle, eventDescrList, dateList and idList are parallel: index i in each belongs to the
     * same event. Each of the last three must be at least as long as eventTitle, or getView throws
     * IndexOutOfBoundsException.
     */
    public MyAdapterForEvent(Context context, ArrayList<String> eventTitle, ArrayList<String> eventDescrList, ArrayList<String> dateList, ArrayList<String> idList, String schoolCodeString, String schoolNameString,String updateEventApp,String deleteEventApp) {
        super(context, R.layout.custom_event,eventTitle);
        this.eventDescrList = eventDescrList;
        this.dateList = dateList;
        this.idList = idList;
        this.schoolCodeString = schoolCodeString;
        this.schoolNameString = schoolNameString;
        this.updateEventApp = updateEventApp;
        this.deleteEventApp = deleteEventApp;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater= LayoutInflater.from(getContext());
        View customView=inflater.inflate(R.layout.custom_event, parent, false);
        // get the reference of textViews
        String singleChoiceItem = getItem(position);
        TextView tvEventTitle = (TextView) customView.findViewById(R.id.titleevent);
        TextView tvEventDescription = (TextView) customView.findViewById(R.id.description);
        TextView tvDate = (TextView) customView.findViewById(R.id.date);
        ImageView pencil = (ImageView) customView.findViewById(R.id.pencil);
        ImageView imgDelete = (ImageView) customView.findViewById(R.id.delete);
        // The connectivity check only shows a toast. Text and listeners are set whether or not a
        // network is active, and since getView runs once per displayed row, the toast can appear
        // repeatedly while scrolling.
        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this.getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();
        }
        idd=idList.get(position);
        Log.d("id",idd);
        // id of this row, used by the click handlers instead of the last rendered one
        final String rowId = idd;
        // Odd positions get one background and even positions another. For example, position 3
        // gives 3 % 2 == 1 and takes this branch, while position 0 takes the else branch. Both
        // branches set the same texts and listeners.
        if(position%2 == 1) {
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#f3fbfb"));
            tvEventTitle.setText(singleChoiceItem);
            tvEventDescription.setText(eventDescrList.get(position));
            tvDate.setText(dateList.get(position));
            // Nothing is sent until the user picks Yes. No only closes the dialog.
            imgDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setTitle("Delete");
                    builder1.setMessage("Are You Sure Do you want to Delete ?");
                    builder1.setIcon(R.drawable.logonew);
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The request takes this row's id, not the shared idd, which
                                    // scrolling may change before the request is sent.
                                    uploadDetails(rowId);
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            });
            // Opens the edit screen for this row. Of the two URLs, only updateEventApp is passed
            // on.
            pencil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),EditEventApp.class);
                    intent.putExtra("SCHOOLCODE", schoolCodeString);
                    intent.putExtra("SCHOOLNAME",schoolNameString);
                    intent.putExtra("id",rowId);
                    intent.putExtra("updateEventApp",updateEventApp);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Set the background color for alternate row/item
            customView.setBackgroundColor(Color.parseColor("#f5e1ac"));
            tvEventTitle.setText(singleChoiceItem);
            tvEventDescription.setText(eventDescrList.get(position));
            tvDate.setText(dateList.get(position));
            // Same confirm-then-delete flow as the odd-row branch, also bound to rowId.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setTitle("Delete");
                    builder1.setMessage("Are You Sure Do you want to Delete ?");
                    builder1.setIcon(R.drawable.logonew);
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    uploadDetails(rowId);
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            });
            // Same edit launch as the odd-row branch, with the same four extras.
            pencil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),EditEventApp.class);
                    intent.putExtra("SCHOOLCODE", schoolCodeString);
                    intent.putExtra("SCHOOLNAME",schoolNameString);
                    intent.putExtra("id",rowId);
                    intent.putExtra("updateEventApp",updateEventApp);
                    getContext().startActivity(intent);
                }
            });
        }
        return customView;
    }
    //Sends a delete request for the given event id, then reopens the event list
    private void uploadDetails(final String id) {
        // The last argument, false, makes the dialog non-cancelable, so it stays up until one of
        // the listeners below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this.getContext(), "Deleting...", "Please wait...", false, false);
        // One queue for this delete, stopped once its answer or error arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(this.getContext());
        // Volley delivers both listeners on the main thread, which is why they can dismiss the
        // dialog, show toasts and start activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, deleteEventApp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not read. Any answer that Volley treats as success
                        // leads to the ViewEvent screen.
                        loading.dismiss();
                        requestQueue.stop();
                        // ViewEvent receives the same school strings and both URLs, so the next
                        // screen has what this adapter was built with.
                        Intent intent = new Intent(getContext(),ViewEvent.class);
                        intent.putExtra("SCHOOLCODE", schoolCodeString);
                        intent.putExtra("SCHOOLNAME",schoolNameString);
                        intent.putExtra("updateEventApp",updateEventApp);
                        intent.putExtra("deleteEventApp",deleteEventApp);
                        getContext().startActivity(intent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes, the user is told, and the list is left
                        // unchanged.
                        loading.dismiss();
                        requestQueue.stop();
                        // This same message is shown for every kind of VolleyError, including
                        // timeouts and error status codes, not only for a missing connection.
                        Toast.makeText(getContext(), SchoolRequest.NO_CONNECTION, Toast.LENGTH_LONG).show();
                    }
                }) {
            // Called by Volley when the body is built. A null id would throw here, since
            // Hashtable rejects null values.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();
                //Adding parameters
                params.put("id",id);

                //returning parameters
                return params;
            }
        };
        // Adding the request starts it, because Volley.newRequestQueue returns a started queue.
        // uploadDetails returns at once, and the rest happens in the listeners.
        requestQueue.add(stringRequest);

    }
}
