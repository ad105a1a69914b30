/*
 * Shows one web page inside the app, with the school name as the toolbar title and a spinner
 * dialog until the page finishes loading. onCreate reads the school code, name and page address
 * from default shared preferences. It then installs a WebView client that keeps links inside the
 * view, dismisses the spinner when a page finishes, and on a load error blanks the view and offers
 * a restart. Back steps through the page history before leaving the screen.
 */
package com.sellaza.school.warriorsnew;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dmax.dialog.SpotsDialog;

public class ViewExam extends AppCompatActivity {
    WebView web;
    public SpotsDialog progressDialog;

    SharedPreferences prefs;
    String schoolCodeString, schoolNameString, jsonTeacherViewExam;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key falls back to the key name itself, so an unset code reads as the text
        // "SCHOOLCODE".
        schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");
        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        // This call must follow the assignment of prefs, since pageUrl reads it. A subclass
        // override also runs here, before any view is set up.
        jsonTeacherViewExam = pageUrl();

        toolbar = (Toolbar) findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The page's URL (pageUrl) is loaded without any check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(schoolNameString);

        web = (WebView) findViewById(R.id.webview01);

        web.getSettings().setJavaScriptEnabled(true);

        progressDialog = new SpotsDialog(this, R.style.Custom);
        progressDialog.show();

        // A WebView keeps only the last client set on it, so this one both handles load errors
        // and, as a myWebClient, takes the page callbacks.
        web.setWebViewClient(new myWebClient(progressDialog) {

            // Stops the load, steps back if there is history, then loads about:blank so the
            // browser's own error page is not left showing.
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {

                try {
                    view.stopLoading();
                } catch (Exception e) {
                }
                if (view.canGoBack()) {
                    view.goBack();
                }

                view.loadUrl("about:blank");

                AlertDialog alertDialog = new AlertDialog.Builder(ViewExam.this).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Check your internet connection and try again.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                    // Try Again restarts this screen with the same intent, so the preferences are
                    // read again and the page reloads from scratch.
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        startActivity(getIntent());
                    }
                });

                alertDialog.show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        web.loadUrl(jsonTeacherViewExam);

    }

    @Override
    protected void onDestroy() {
        // A page that never finished loading leaves the dialog up; it goes with the screen.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The page this screen shows; the report screens that extend it name their own.
     */
    protected String pageUrl() {
        // If TEACHERVIEW was never saved, loadUrl receives the literal text "TEACHERVIEW".
        return prefs.getString("TEACHERVIEW", "TEACHERVIEW");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back walks the WebView history first. With no history left, it falls through to the
        // default behaviour, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {

        private SpotsDialog progressDialog;

        public myWebClient(SpotsDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the link here and returning true keeps every navigation inside this WebView.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire more than once, so the check dismisses only a dialog that is
            // still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }
}
