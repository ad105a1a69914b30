/*
 * Reads the title and body from the notification part, if there is one, and the id and message
 * from the data payload. Only a message equal to "Circular Notification" registers the
 * low-importance channel and posts a notification. Notification ids and pending-intent request
 * codes come from generateRandom, so separate circulars usually stay as separate entries. The
 * circular id travels to SplashMain as the "id" extra of the launch intent.
 */
package com.sellaza.school.warriorsnew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

/**
 * Handles only "Circular Notification" data messages, and on Android 8.0 and later only. It posts a
 * notification whose tap opens SplashMain with the circular id.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static final String NOTIF_CHANNEL_ID = "my_channel_01";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);




            // A data-only message has no notification part: its title and text stay null.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title = notification != null ? notification.getTitle() : null;
            String body = notification != null ? notification.getBody() : null;
            Log.d("Circularnewinside", String.valueOf(title));
        // Check if message contains a data payload.

        String circularId = "0";
        // Both values start as "0", so a message with an empty data payload leaves message as "0",
        // which is not the circular text, and nothing is posted.
        String message = "0";
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // get returns null for a missing key, so a payload without "id" puts a null id extra
            // on the intent.
            circularId = remoteMessage.getData().get("id");
            message = remoteMessage.getData().get("message");

        }
            // A data payload missing "message" leaves it null, which matches no circular.
            if ("Circular Notification".equals(message)) {
        Log.d("Circularnewinside2", String.valueOf(title));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android  8.0  onwards  need a notification channel
                    createNotifChannel(this);

                    Intent intent = new Intent(this, SplashMain.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The extra under "Circular Notification" holds that same text here, since
                    // only that message value reaches this line.
                    intent.putExtra("Circular Notification", message);

                        intent.putExtra("id", circularId);
                    // CLEAR_TOP with SINGLE_TOP reuses a SplashMain instance already in the task,
                    // clearing activities above it; the new intent then arrives through
                    // onNewIntent instead of recreating the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);


                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // A distinct request code keeps pending intents apart, since extras alone do
                    // not make two pending intents different; a repeated code could hand back an
                    // earlier one with the old circular id.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, generateRandom(),
                            intent, PendingIntent.FLAG_ONE_SHOT);
                    // A second call to generateRandom picks the notification id, so it is separate
                    // from the request code; two circulars replace each other only when their ids
                    // happen to collide.
                    notificationManager.notify(generateRandom(), new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                            .setSmallIcon(R.drawable.campusme)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build());

                    }
            }
            }

    /**
     * nextInt(8999) returns 0 to 8998, so the result lies from 1000 to 9998: 0 gives 1000 and 8998
     * gives 9998.
     */
    public int generateRandom(){
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }

    /**
     * Must only run on API 26 or later, as it does inside the version check, because
     * NotificationChannel does not exist on earlier versions.
     */
    private void createNotifChannel(MyFirebaseMessagingService service) {
        // Importance, badge and lock-screen settings take effect only when a channel with this id
        // is first created; later calls with the same id leave them unchanged.
        NotificationChannel mChannel = new NotificationChannel(NOTIF_CHANNEL_ID, "MyApp events",
                NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription("MyApp event controls");
        mChannel.setShowBadge(false);
        // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
        mChannel.setLockscreenVisibility(Notification
                .VISIBILITY_PUBLIC);
        NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(
                NotificationManager.class);
        mNotificationManager.createNotificationChannel(mChannel);
        Log.d(TAG, "createNotifChannel: created=" + mChannel.getId());
    }
}
