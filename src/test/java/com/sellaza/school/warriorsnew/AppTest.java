package com.sellaza.school.warriorsnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * Shared base of the app's tests: the runner, the school server stand-in (fresh data for each
 * test), and helpers that wait for answers and read what a screen shows.
 */
@RunWith(LegacyHttpRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    @Before
    public void freshServer() throws Exception {
        // SpotsDialog's endless animation would keep the main looper busy forever
        ShadowChoreographer.setPaused(true);
        // Each test starts from the server's initial data.
        SchoolServer.start();
        // Clearing the preferences keeps one test's login from leaking into the next. commit
        // writes them before the test runs.
        prefs().edit().clear().commit();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (AsyncTask and Volley answers arrive there). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles 20 ms of looper time before each check. The 20 ms sleep lets AsyncTask and
            // Volley threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds at the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // setup drives the activity through create, start and resume.
        return controller.setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits until the screen's spinner is hidden, which it is once its data arrived. */
    static void loaded(final Activity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.loading_progress_xml).getVisibility() == View.GONE);
    }

    /** Logs in through the login form, as a user would; returns the screen SplashMain routes to, or null. */
    static Intent login(String school, String mobile, String password) throws Exception {
        MainActivity form = start(MainActivity.class);
        ((TextView) form.findViewById(R.id.school_code)).setText(school);
        ((TextView) form.findViewById(R.id.mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.password)).setText(password);
        // Earlier toasts would end the wait at once, so the count starts at zero.
        ShadowToast.reset();
        form.Login(null);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        Intent splash = shadowOf(form).getNextStartedActivity();
        if (splash == null) {
            return null;
        }
        // Built without setup, so none of its lifecycle runs. onContinue alone picks the route.
        SplashMain main = Robolectric.buildActivity(SplashMain.class, splash).get();
        main.onContinue();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts a view shows, with each adapter row's texts. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden or gone views are skipped, along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.add("[" + ((TextView) view).getHint() + "]");
        }
        // Each row is built afresh and its texts are joined with " | ", e.g. "2.Class:7 | File
        // Name:timetable-7.pdf". The AdapterView's own children are not walked, so rows are not
        // counted twice.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                out.add(String.join(" | ", texts(adapter.getView(i, null, (ViewGroup) view))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
