/*
 * Walks the app's start-up chain one screen at a time: each screen's next started intent goes to
 * show, which builds it, runs it for a fixed time and prints what it shows. The login step runs
 * only when the "school" system property is set; mobile and password default to empty.
 */
package com.sellaza.school.warriorsnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * The start command (see README): starts the school server stand-in, launches the manifest's
 * launcher activity under Robolectric, lets the splash run and prints each screen that opens.
 * Given -Dschool, -Dmobile and -Dpassword it fills the login form, presses Login and prints the
 * screen the app routes to.
 */
public class AppLauncher extends AppTest {

    @Test
    public void run() throws Exception {
        SchoolServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SliderMenu slider = (SliderMenu) show(shadowOf(splash).getNextStartedActivity());
        // Calls the slider's start handler directly, with no view, as a tap would.
        slider.StarttheActivity(null);
        MainActivity form = (MainActivity) show(shadowOf(slider).getNextStartedActivity());
        String school = System.getProperty("school");
        if (school == null) {
            return;
        }
        System.out.println("typing school code " + school + ", mobile " + System.getProperty("mobile") + " and the password, then Login");
        ((TextView) form.findViewById(R.id.school_code)).setText(school);
        ((TextView) form.findViewById(R.id.mobile)).setText(System.getProperty("mobile", ""));
        ((TextView) form.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        form.Login(null);
        // A started screen means the login was accepted; a toast means it was refused. With
        // neither, waitFor times out and throws.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        if (shadowOf(form).peekNextStartedActivity() == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        SplashMain main = (SplashMain) show(shadowOf(form).getNextStartedActivity());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        show(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the screen, lets its data arrive, and prints what it shows. */
    static Activity show(Intent intent) throws Exception {
        // Loads the class named in the intent's component; asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs for a fixed three seconds whatever arrives: 20 ms of looper time, then 50 ms of
        // real sleep, so background answers can post results.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        // The action-bar title is added in quotes only for AppCompat screens that have one.
        System.out.println("=== " + screen.getSimpleName()
                + (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? " \"" + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "\"" : ""));
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
        WebView web = activity.findViewById(R.id.webview01);
        if (web != null) {
            System.out.println("  page: " + shadowOf(web).getLastLoadedUrl());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Prints the latest dialog only if it is showing and belongs to this screen, so a dialog
        // left over from an earlier screen is skipped.
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == activity) {
            System.out.println("  dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("    " + text);
            }
        }
        return activity;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper. A themed wrapper around the activity therefore yields the activity.
     */
    private static Context owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
