/*
 * Lists assignments for deletion, one row per class entry, showing the section and subject next to
 * a view icon and a delete icon. The view icon opens a dialog with that row's subject and
 * assignment text. The delete icon asks for confirmation and then posts the row's class, subject
 * and date to the URL held in delete_assign_app. On a reply, a new ViewAssignentsToDelete screen
 * is started with the school name, code and URL, so the list is loaded again from the server. On a
 * failure, only a toast appears. Every list is read by row position.
 */
package com.sellaza.school.warriorsnew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class MyAdapterForAssignDelete  extends ArrayAdapter<String> {

     ArrayList<String> sectionArray;
     ArrayList<String> subjectArray;
     ArrayList<String> dateArray;
     ArrayList<String> idArray;
     ArrayList<String> messageArray;
     /**
      * These fields hold one row at a time. Every getView call overwrites them, and only the log
      * lines in the delete click read them.
      */
     String subjectString, dateString, idString;
    String classString;
    String schoolNameString,schoolCodeString;
    String delete_assign_app;

    /**
     * classArray goes to super, which sets the row count and what getItem returns. Sections,
     * subjects, dates, ids and messages are read by the same position and must be at least as
     * long. The school strings and the URL are kept for the request and for the screen opened
     * after it.
     */
    public MyAdapterForAssignDelete(Context context,ArrayList<String> classArray , ArrayList<String> sectionsArray, ArrayList<String> subjectsArray, ArrayList<String> datesArray,
                                    String schoolNameStrings, String schoolCodeStrings, ArrayList<String> idsArray,ArrayList<String> assignList,String delete_assign_apps ) {
        super(context, R.layout.custom_assignment_delete, classArray);
        this.sectionArray = sectionsArray;
        this.subjectArray = subjectsArray;
        this.dateArray =datesArray;
        this.schoolNameString  = schoolNameStrings;
        this.schoolCodeString  = schoolCodeStrings;
        this.idArray  = idsArray;
        this.messageArray  = assignList;
        this.delete_assign_app = delete_assign_apps;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Always inflate a fresh view
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_assignment_delete, parent, false);

        // creating variables
        classString = getItem(position);
        TextView classView = (TextView) customView.findViewById(R.id.classstext);
        TextView sectionsView = (TextView) customView.findViewById(R.id.sectiontext);
        TextView subjectsView = (TextView) customView.findViewById(R.id.subjectName);
        ImageView delete = (ImageView) customView.findViewById(R.id.but);
        ImageView view = (ImageView) customView.findViewById(R.id.viewimg);

        classView.setText("Class : " + classString);
        sectionsView.setText("Section : "+sectionArray.get(position));
        subjectsView.setText("Subject : " +subjectArray.get(position));

        // position is effectively final and captured here, so the dialog shows the tapped row's
        // subject and assignment no matter which rows are drawn later.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_assign, null);

                // Populate the data into the template view using the data object
                TextView subjectsView = (TextView) mView.findViewById(R.id.sub3);
                TextView assignment = (TextView) mView.findViewById(R.id.assign4);
                ImageView cancelButton = (ImageView) mView.findViewById(R.id.assiging);
                subjectsView.setText(subjectArray.get(position));
                assignment.setText(messageArray.get(position));

                mBuilder.setView(mView);
                final AlertDialog dialog = mBuilder.create();

                // A transparent window background keeps the default dialog frame from showing
                // behind the custom layout.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                // The close icon in the custom layout dismisses the dialog that was shown.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                mBuilder.setNegativeButton(" Cancel ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);

                    }
                });

            }
        });


        // These reads throw IndexOutOfBoundsException while drawing if the subject, date or id
        // list is shorter than the class list.
        subjectString = subjectArray.get(position);
        dateString = dateArray.get(position);
        idString = idArray.get(position);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset here because later getView calls may have left the fields pointing at
                // another row; they are only logged, the request takes the row's own values.
                classString = getItem(position);
                subjectString = subjectArray.get(position);
                dateString = dateArray.get(position);

                Log.d("Date",dateString);
                Log.d("subject",subjectString);
                Log.d("class",classString);
                Log.d("idString",idString);

                // A new confirmation dialog is built on each tap, with the title, message and icon
                // set before create so that they appear in it.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder.setTitle("Delete");
                builder.setMessage("Are You Sure Do you want to Delete ?");
                builder.setIcon(R.drawable.logonew);


                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        dialog.dismiss();
                        // Runs only after the user confirms with Yes; No just closes the dialog.
                        // The tapped row's values go with the request, whatever rows are drawn
                        // before it is sent.
                        uploadDetails(getItem(position), subjectArray.get(position), dateArray.get(position));

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });


                androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.show();

            }


        });

        return customView;
    }

    /**
     * Each parameter is final because the anonymous request reads it later in getParams, when
     * Volley builds the POST body.
     */
    private void uploadDetails(final String classs, final String subject, final String date)
    {

        // The last argument makes the dialog non-cancelable, so only the response or error
        // listener below closes it.
        final ProgressDialog loading = ProgressDialog.show(getContext(),"Deleting...","Please wait...",false,false);
        // One queue for this delete, stopped once its answer or error arrives.
        final RequestQueue requestQueue= Volley.newRequestQueue(getContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, delete_assign_app, new Response.Listener<String>()

        {

            @Override
            public void onResponse(String response){
                loading.dismiss();
                // The queue held only this request, so stopping it here ends its threads without
                // dropping other work.
                requestQueue.stop();


                // A fresh list screen is started with the school name, code and URL. The rows are
                // fetched again rather than removed from this adapter's lists.
                Intent intent = new Intent(getContext(), ViewAssignentsToDelete.class);
                intent.putExtra("SCHOOLNAME",schoolNameString );
                intent.putExtra("SCHOOLCODE",schoolCodeString );
                intent.putExtra("delete_assign_app",delete_assign_app);
                getContext().startActivity(intent);
            }
        },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On error the progress dialog closes and the user is told; the list is not
                        // reopened.
                        loading.dismiss();
                        requestQueue.stop();
                        Toast.makeText(getContext(), SchoolRequest.NO_CONNECTION, Toast.LENGTH_LONG).show();
                    }
                })

        {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                // Hashtable rejects null keys and values, so a null class, subject or date throws
                // NullPointerException here when Volley asks for the body.
                Map<String,String> params = new Hashtable<String, String>();

                // These three form fields are sent URL-encoded as the POST body.
                params.put("classs",classs);
                params.put("subject",subject);
                params.put("date",date);
                return params;
            }

        };

        // newRequestQueue has already started the queue, so adding the request sends it.
        // uploadDetails returns at once, and the listeners run later on the main thread.
        requestQueue.add(stringRequest);
    }


}
