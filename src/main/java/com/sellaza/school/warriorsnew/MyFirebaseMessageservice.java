/*
 * Turns each FCM message that carries a notification part into a system notification whose tap
 * fires an intent built from the message's click action. Messages without a notification part are
 * dropped at the top. On Android 8.0 and later it registers the "Default" channel before posting,
 * because a notification on an unregistered channel is not shown.
 */
package com.sellaza.school.warriorsnew;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessageservice extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getNotification() is null for data-only messages: they have nothing to show here.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String click_action  = remoteMessage.getNotification().getClickAction();

        // The click action string becomes the intent's action, and on tap the system resolves it
        // to an activity whose intent filter declares that action.
        Intent intent =new Intent(click_action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent =PendingIntent.getActivity(this,0,intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder  notification =new NotificationCompat.Builder(this,"Default")
                .setSmallIcon(R.drawable.campusme)
              .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =(NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("Default", "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does not change its importance, so calling
            // this on each message leaves an existing channel's importance as it is.
            notificationManager.createNotificationChannel(channel);
        }
        // Id 0 is used for every post, so a new message replaces the notification still showing
        // from the one before.
        notificationManager.notify(0,notification.build());
    }
}
