package com.sellaza.school.warriorsnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a form to the school's server off the main thread, as the screens do with HttpRequest, and
 * hands the JSON answer to onJson; an answer that doesn't parse shows the connection dialog. Screens
 * whose answer is a message override onPostExecute instead.
 */
class SchoolRequest extends AsyncTask<Void, Void, String> {

    /**
     * Returned in place of an answer on any failure. Screens that show the answer as text show
     * this message.
     */
    static final String NO_CONNECTION = "Please check  the  Internet connection";
    final Activity screen;
    final String url;
    final Map<String, String> form;

    SchoolRequest(Activity screen, String url, Map<String, String> form) {
        this.screen = screen;
        this.url = url;
        this.form = form;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Spaces and plus signs in the stored URL are percent-encoded, so "a b+c" becomes
            // "a%20b%2Bc". Any exception, from a bad URL to a failed read, becomes NO_CONNECTION.
            return new HttpRequest(url.replace(" ", "%20").replace("+", "%2B")).prepare(HttpRequest.Method.POST).withData(form).sendAndReadString();
        } catch (Exception e) {
            return NO_CONNECTION;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        try {
            // NO_CONNECTION is not JSON, so a failed request also ends in the dialog. So does a
            // missing key that makes onJson throw.
            onJson(new JSONObject(answer));
        } catch (JSONException e) {
            connectionDialog(screen);
        }
    }

    /**
     * The "check the Internet connection" alert; its EXIT closes the screen.
     */
    static void connectionDialog(final Activity screen) {
        // Not cancellable, so Back cannot dismiss it. EXIT is the only way out, and it finishes
        // the screen.
        new AlertDialog.Builder(screen)
                .setTitle("Alert!!")
                .setMessage(NO_CONNECTION)
                .setCancelable(false)
                .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        screen.finish();
                    }
                }).show();
    }

    /**
     * Does nothing by default; screens that parse the answer override it.
     */
    void onJson(JSONObject json) throws JSONException {
    }

    /**
     * The bytes behind a picked content Uri, in Base64 as the server takes uploads.
     */
    static String base64(Context context, Uri uri) throws IOException {
        // The whole content is held in memory, and Base64 adds a third: 3 MB becomes 4 MB.
        InputStream in = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The name a picked content Uri goes by, as its provider gives it, or else its last path segment.
     */
    static String fileName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        // A null cursor or an empty result leaves name null, and the last path segment is used.
        String name = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        if (cursor != null) {
            cursor.close();
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * The file a picker answered with, as the form fields file (Base64) and fileName; null, after a
     * Toast, when none was chosen or it can't be read.
     */
    static HashMap<String, String> pickedFile(Activity screen, int resultCode, Intent data) {
        // A cancelled pick also gets the Toast.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(screen, "No file chosen", Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("file", base64(screen, data.getData()));
        } catch (Exception e) {
            Toast.makeText(screen, "Could not read the file", Toast.LENGTH_SHORT).show();
            return null;
        }
        // The name is looked up only after the content was read.
        map.put("fileName", fileName(screen, data.getData()));
        return map;
    }
}
