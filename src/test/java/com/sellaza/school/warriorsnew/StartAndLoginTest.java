/*
 * Checks start-up routing and login. routed builds SplashMain without running its lifecycle, calls
 * onContinue and reports which screen it started. The other tests go through the launcher intent,
 * the carousel, AppTest's login helper, the admin dashboard's menu and the teacher page. Role
 * codes live in the idd pref: 1 parent, 3 admin, 4 teacher, 5 chairman, while 2 routes nowhere.
 */
package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoginTest extends AppTest {

    /**
     * A null idd leaves prefs untouched rather than logging out, so a logged-out case must run
     * before any call that sets UserLoggedIn.
     */
    private Class<?> routed(String idd) {
        if (idd != null) {
            prefs().edit().putBoolean("UserLoggedIn", true).putString("idd", idd).commit();
        }
        SplashMain splash = Robolectric.buildActivity(SplashMain.class).get();
        splash.onContinue();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : Class.class.cast(classOf(next));
    }

    /**
     * Turns a missing class into an AssertionError so callers and lambdas need no checked
     * exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashRoutesEachRoleAndALoggedOutUser() {
        // Order matters here: routed(null) must come first, since later calls leave UserLoggedIn
        // set.
        assertEquals(SliderMenu.class, routed(null));
        assertEquals(DashBoard.class, routed("1"));
        assertEquals(DashBoardAdmin.class, routed("3"));
        assertEquals(FirstPageAcceptUrlTeacher.class, routed("4"));
        assertEquals(DashBoardChairman.class, routed("5"));
        assertNull(routed("2"));
    }

    @Test
    public void launcherShowsTheCarouselWhoseButtonOpensTheLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashMain.class.getName(), launch.getComponent().getClassName());
        SplashMain splash = start(SplashMain.class, launch);
        // SplashMain starts the next screen from a timer, so the test polls until an activity is
        // queued.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SliderMenu slider = start(SliderMenu.class, shadowOf(splash).getNextStartedActivity());
        assertEquals(3, ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount());
        slider.StarttheActivity(null);
        assertEquals(MainActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRoutesNowhereAfterBackAndWaitsUnderANotificationsScreen() throws Exception {
        prefs().edit().putBoolean("UserLoggedIn", true).putString("idd", "1").commit();
        Robolectric.buildActivity(SplashMain.class).setup().get().onBackPressed();
        ActivityController<SplashMain> splash = Robolectric.buildActivity(SplashMain.class).setup();
        // A circular tap arrives, then the splash is paused, as when the notification screen
        // covers it.
        splash.get().onNewIntent(new Intent().putExtra("Circular Notification", "Circular Notification").putExtra("id", "C1"));
        splash.pause();
        // Sleeps past the splash timer so its routing would have fired. By then the only screen
        // started must be NotificationLoading, with nothing more while paused.
        Thread.sleep(SplashMain.TIMER_RUNTIME + 500);
        waitFor(() -> true);
        assertEquals(NotificationLoading.class, classOf(shadowOf(splash.get()).getNextStartedActivity()));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Once resumed, the splash goes on to the parent dashboard for role 1.
        splash.resume();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertEquals(DashBoard.class, classOf(shadowOf(splash.get()).getNextStartedActivity()));
    }

    /**
     * Counts live threads whose names start with Timer-, the default name java.util.Timer gives
     * its thread.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void carouselStopsPagingWhenClosed() throws Exception {
        ActivityController<SliderMenu> slider = Robolectric.buildActivity(SliderMenu.class).setup();
        // The baseline is taken after setup, while the carousel's paging timer runs; closing the
        // carousel must bring the count below it.
        long running = timers();
        slider.pause().stop().destroy();
        waitFor(() -> timers() < running);
    }

    @Test
    public void parentLoginStoresTheFormAndReachesTheChildPicker() throws Exception {
        Intent next = login("S01", "9000000001", "parent123");
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", next.getStringExtra("mobile"));
        assertEquals("S01", prefs().getString("school_code", null));
        assertEquals("1", prefs().getString("idd", null));
        assertTrue(prefs().getBoolean("UserLoggedIn", false));
    }

    @Test
    public void adminLoginStoresTheUrlsTheDashboardReads() throws Exception {
        // Account 9000000003 is the admin. Its login stores the school name and the STUDENTURL
        // that DashBoardAdmin uses.
        Intent next = login("S01", "9000000003", "admin123");
        assertEquals(DashBoardAdmin.class.getName(), next.getComponent().getClassName());
        assertEquals("Greenfield Academy", prefs().getString("SCHOOLNAME", null));
        assertTrue(prefs().getString("STUDENTURL", "").startsWith("https://app-host.example/"));
        DashBoardAdmin dashboard = start(DashBoardAdmin.class, next);
        assertEquals("Greenfield Academy", dashboard.getSupportActionBar().getTitle());
    }

    @Test
    public void adminLogsOutFromTheMenu() throws Exception {
        DashBoardAdmin dashboard = start(DashBoardAdmin.class, login("S01", "9000000003", "admin123"));
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        // Logout asks for confirmation first; the positive answer completes it.
        AdminSendingTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prefs().getBoolean("UserLoggedIn", true));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnTheForm() throws Exception {
        MainActivity form = start(MainActivity.class);
        // Login is called while the form's fields are still empty.
        form.Login(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // login gives null when no screen was started.
        assertNull(login("S01", "9000000001", "wrong"));
        assertEquals("Invalid login", ShadowToast.getTextOfLatestToast());
        assertTrue(!prefs().getBoolean("UserLoggedIn", false));
    }

    @Test
    public void teacherPageListsTheTeachersNotifications() throws Exception {
        Intent next = login("S01", "9000000004", "teacher123");
        FirstPageAcceptUrlTeacher page = start(FirstPageAcceptUrlTeacher.class, next);
        loaded(page);
        ListView list = page.findViewById(R.id.theListView);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).get(0).contains("Staff meeting on Friday"));
        page.viewExams(null);
        Intent exam = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewExam.class.getName(), exam.getComponent().getClassName());
        ViewExam exams = start(ViewExam.class, exam);
        WebView web = exams.findViewById(R.id.webview01);
        // Imitates a failed host lookup by calling the WebView's client directly; ViewExam must
        // answer with its connection dialog.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Check your internet connection and try again."));
    }
}
