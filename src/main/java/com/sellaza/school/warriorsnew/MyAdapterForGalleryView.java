/*
 * Draws each uploaded image as a gallery row and lets the user either view it full size or delete
 * it on the server. getView ties a row's position to the image URL in the adapter's list and to
 * userFileName and idArray at the same index, so those lists must be at least as long as the image
 * list. The delete icon opens a Yes/No dialog, and Yes hands the row's id to uploadDetails, which
 * posts it with Volley. On success, uploadDetails starts ViewUploadedImages with the school name,
 * code and both URLs kept in this adapter's fields. The view icon opens a dialog that loads the
 * same URL into a larger image.
 */
package com.sellaza.school.warriorsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class MyAdapterForGalleryView extends ArrayAdapter<String> {
    String idString,urlimage,deletefilename,jsonTeachUpload,delete_img_app;
    String schoolNameString,schoolCodeString;
    /**
     * Parallel lists read by row position: idArray and userFileName are indexed with the same
     * position as the image list, so a shorter list throws IndexOutOfBoundsException for the later
     * rows.
     */
    ArrayList<String> userProfessionArrayList,userFileName,idArray;
    public MyAdapterForGalleryView(Context context, ArrayList<String> imageRealNameList, ArrayList<String> userProfessionArrayList, ArrayList<String> userFileName,
                                   String schoolNameString, String schoolCodeString,ArrayList<String> idArray,String jsonTeachUpload,String delete_img_app) {
        // The image URL list becomes the adapter's item list, so getCount and getItem follow it;
        // the other lists are stored as passed, not copied.
        super(context, R.layout.custom_gallery_view, imageRealNameList);

        this.userProfessionArrayList = userProfessionArrayList;
        this.userFileName = userFileName;
        this.schoolNameString = schoolNameString;
        this.schoolCodeString = schoolCodeString;
        this.idArray = idArray;
        this.jsonTeachUpload = jsonTeachUpload;
        this.delete_img_app = delete_img_app;
    }
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View customView = inflater.inflate(R.layout.custom_gallery_view, parent, false);

        String singleWord = getItem(position);

        ImageView imageView = (ImageView) customView.findViewById(R.id.imageDisplay);
        ImageView delete = (ImageView) customView.findViewById(R.id.but);
        ImageView view = (ImageView) customView.findViewById(R.id.viewimg);
        // The network check runs each time a row is drawn: while offline it shows a toast per row
        // but still binds the row, and Picasso's error drawable covers a load that fails.
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (!isConnected) {
            Toast.makeText(getContext(), "Internet is Not active", Toast.LENGTH_LONG).show();

        }

        // Picasso loads the URL asynchronously; material_nav is shown while it loads and also if
        // the load fails.
        Picasso.with(getContext())
                .load(singleWord)
                .placeholder(R.drawable.material_nav)
                .error(R.drawable.material_nav)
                .into(imageView);
        // idString is one field shared by all rows, so here it holds the id of whichever row was
        // drawn last. The delete handler sets it again for its log line; the request takes the
        // tapped row's own id.
        idString = idArray.get(position);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name and id are read when the icon is tapped, before the dialog opens,
                // so they belong to the tapped row and not to the last row drawn.
                deletefilename = userFileName.get(position);
                idString = idArray.get(position);
                Log.d("delete", idString);

                // The dialog is built on the adapter's context, which must be an Activity context
                // with an AppCompat theme for this androidx AlertDialog to show.
                AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                build.setTitle("Delete");
                build.setMessage("Are You Sure Do you want to Delete ?");
                build.setIcon(R.drawable.logonew);
                build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs only after the user confirms. The "No" button just closes the
                        // dialog and sends nothing. The tapped row's id goes with the request.
                        uploadDetails(idArray.get(position));

                    }
                });
                build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alertDialog = build.create();
                alertDialog.show();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because it becomes the whole content of the dialog
                // rather than a child of the list.
                final View pictureView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sample, null);
                final ImageView fullImage = pictureView.findViewById(R.id.imagee);
                ImageView done = pictureView.findViewById(R.id.assiging);

                final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                alert.setView(pictureView);
                final android.app.AlertDialog ad = alert.create();
                // The window is reached through the dialog made by create, and the transparent
                // background lets the layout's own shape show without the default dialog frame.
                ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ad.show();
                // The layout's own close icon dismisses the exact dialog instance shown above.
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();

                    }
                });
                alert.setNegativeButton(" Cancel ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(i);
                    }
                });
                // The same URL as the row is loaded into the larger view after the dialog is
                // already showing, so the placeholder stays until Picasso finishes.
                Picasso.with(getContext())
                        .load(getItem(position))
                        .placeholder(R.drawable.material_nav)
                        .error(R.drawable.material_nav)
                        .into(fullImage);
            }
        });


        return customView;
    }
    /**
     * Posts the delete to delete_img_app with the given image id as the only form field. On
     * success it restarts ViewUploadedImages with the same extras, so the list is fetched again.
     */
    private void uploadDetails(final String id) {

        urlimage = "https://school-app.example/apptest_new/app_delete_img_app.php?school_code=" + schoolCodeString;
        Log.d("schoolCodeString", urlimage);
        // The last argument makes the progress dialog non-cancelable, so it stays up until
        // onResponse or onErrorResponse dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "Deleting...", "Please wait...", false, false);
        // One queue for this delete, stopped once its answer or error arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());

        // Posts to the URL passed in as delete_img_app; any reply Volley treats as success,
        // whatever its body, is taken as a completed delete.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, delete_img_app,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        requestQueue.stop();

                        // The adapter's own lists are left as they were; the deleted image leaves
                        // the screen only through the new activity's fetch.
                        Intent intent = new Intent(getContext(), ViewUploadedImages.class);
                        intent.putExtra("SCHOOLNAME",schoolNameString);
                        intent.putExtra("SCHOOLCODE",schoolCodeString);
                        intent.putExtra("TEACHERUPLOAD",jsonTeachUpload);
                        intent.putExtra("delete_img_app",delete_img_app);
                        getContext().startActivity(intent);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                requestQueue.stop();
                // String.valueOf turns a null error message into the text "null" instead of
                // throwing.
                Toast.makeText(getContext(), String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Hashtable rejects null values, so a null id here would throw a
                // NullPointerException while the request is built.
                Map<String, String> params = new Hashtable<String, String>();


                params.put("id", id);

                return params;
            }

        };

        // A queue made by Volley.newRequestQueue is already started, so adding the request sends
        // it at once, and both callbacks run on the main thread.
        requestQueue.add(stringRequest);

    }
    public void refreshEvents(String id){
        userFileName.clear();
        notifyDataSetChanged();
    }
}
