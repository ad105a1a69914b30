/*
 * Drives the app's push handling under Robolectric. Messages go straight to the messaging
 * services, and the notifications they post are read back from the notification manager's shadow.
 * Taps are imitated by passing extras to SplashMain.onNewIntent. For a parent (idd "1"), a tap
 * leads to NotificationLoading, which must start the target screen before the test starts that
 * screen itself. The prefs each test writes decide the role, school and child the app sees.
 */
package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NotificationsTest extends AppTest {

    /**
     * Holds every notification posted so far in the test, so a second post raises the size to 2
     * rather than replacing the first.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * With a null type the data map stays empty, so the message carries only its notification
     * part. Every message gets the same notification part, whose click action is "OPEN_CIRCULAR".
     */
    private static RemoteMessage message(String type, String id) {
        Map<String, String> data = new HashMap<>();
        if (type != null) {
            data.put("message", type);
            data.put("id", id);
        }
        return new RemoteMessage(data, new RemoteMessage.Notification("Greenfield Academy", "New circular", "OPEN_CIRCULAR"));
    }

    @Test
    public void refreshedTokenIsStored() {
        Robolectric.buildService(MyFirebaseInstaceIdService.class).create().get().onTokenRefresh();
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("fcm_pref", Context.MODE_PRIVATE).getString("fcm_token", null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stored);
    }

    @Test
    public void circularMessagePostsANotificationThatOpensTheSplashWithTheCircular() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Circular Notification", "C1"));
        Notification notification = posted().get(0);
        assertEquals(MyFirebaseMessagingService.NOTIF_CHANNEL_ID, notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("Circular Notification", tap.getStringExtra("Circular Notification"));
        assertEquals("C1", tap.getStringExtra("id"));
        // The same data with no notification part must still post a second notification, so the
        // service builds it from the data alone.
        service.onMessageReceived(new RemoteMessage(message("Circular Notification", "C2").getData(), null));
        assertEquals(2, posted().size());
    }

    @Test
    public void messageWithoutDataOrOfAnotherTypePostsNoCircular() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The first message has an empty data map but a click action, and the second has an
        // unknown type; neither may make this service post anything.
        service.onMessageReceived(message(null, null));
        service.onMessageReceived(message("Event Notification", "E1"));
        assertEquals(0, posted().size());
    }

    @Test
    public void clickActionMessagePostsANotificationThatOpensTheAction() {
        // This is a different service class from the one above. It gets a message with no data and
        // must turn the click action into the tap intent's action.
        Robolectric.buildService(MyFirebaseMessageservice.class).create().get().onMessageReceived(message(null, null));
        Notification notification = posted().get(0);
        assertEquals("OPEN_CIRCULAR", shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    /**
     * Extras come as key, value pairs, so an odd count throws. The splash is only built, not
     * created, and receives the intent as a tap would. The result is the activity it starts, or
     * null when it routes nowhere.
     */
    private Intent tap(String... extras) {
        SplashMain splash = Robolectric.buildActivity(SplashMain.class).get();
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        splash.onNewIntent(intent);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void birthdayOpensTheGreetingWithTheName() {
        prefs().edit().putString("idd", "1").commit();
        Intent next = tap("Happy Birthday", "Happy Birthday", "Name", "Asha Rao");
        BirthDay birthday = start(BirthDay.class, next);
        assertEquals("[Happy Birthday, Asha Rao]", texts(birthday).toString());
    }

    /** Taps a notification of a parent's child; returns the screen NotificationLoading opens. */
    private <T extends Activity> T notified(Class<T> screen, String... extras) throws Exception {
        prefs().edit().putString("idd", "1").putString("school_code", "S01").putString("SCHOOLNAME", "Greenfield Academy").commit();
        NotificationLoading loading = start(NotificationLoading.class, tap(extras));
        // NotificationLoading starts its screen only after its own work, so the test polls until
        // an activity is queued.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        return start(screen, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void assignmentNotificationOpensTheClassAssignmentsThroughNotificationLoading() throws Exception {
        AssignmentMenu assignments = notified(AssignmentMenu.class, "Assignment Notification", "Assignment Notification", "class", "7", "section", "B", "id", "ST2");
        assertEquals("[1. Science | 2026-12-02]", ParentScreensTest.rows(assignments, R.id.theListView).toString());
    }

    @Test
    public void galleryNotificationOpensTheNotifiedClassNotTheChildLastPicked() throws Exception {
        // The stored class 5/A belongs to the other child. The screen must still show class 7/B's
        // picture, taken from the tap's extras.
        prefs().edit().putString("jsonClass", "5").putString("jsonSection", "A")
                .putString("jsonGalleryUrl", "https://greenfield-academy.example/apptest_new/S01/gallery_app.php").commit();
        PerticularClassImages gallery = notified(PerticularClassImages.class, "Gallery Notification", "Gallery Notification", "class", "7", "section", "B", "id", "ST2");
        assertEquals("[Science Fair]", ParentScreensTest.rows(gallery, R.id.grid_view_image_text).toString());
    }

    @Test
    public void notificationWithoutTheSchoolsDataOpensNoScreen() throws Exception {
        // With school code S09 the request fails, so NotificationLoading ends on the connection
        // dialog and starts no screen.
        prefs().edit().putString("idd", "1").putString("school_code", "S09").commit();
        NotificationLoading loading = start(NotificationLoading.class, tap("Assignment Notification", "Assignment Notification", "id", "ST2"));
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(SchoolRequest.NO_CONNECTION));
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void otherRolesRouteNoNotification() {
        prefs().edit().putString("idd", "3").commit();
        assertNull(tap("Happy Birthday", "Happy Birthday", "Name", "Asha Rao"));
    }
}
