/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification that opens HomeActivity when tapped. It also saves each new registration token
 * under the "FCM_Token" key through MyApp's shared preference editor. onMessageReceived reads the
 * title and body and picks a builder suited to the device's API level. It then posts the result
 * under one fixed id.
 */
package com.cyraria.photoeditorproapp.polishapp.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null)
        {
            return;
        }

        String notificationTitle = remoteMessage.getNotification().getTitle();
        String notificationText = remoteMessage.getNotification().getBody();
        // The manager and builder fields are reassigned on every message, so nothing carries over
        // between calls.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are cleared instead of
        // stacking a second copy on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once; Android 12 needs it immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From API 26 (Android O) a notification needs a channel id, so the channel-aware
        // constructor is used there and the channel-less one only on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationBuilder = new NotificationCompat.Builder(this, "SampleStudioNotificationID")
                    .setSmallIcon(R.mipmap.ic_launcher_round);
        }
        else
        {
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        }

        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationText);
        // Tapping the notification both fires the content intent and dismisses it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        // The id is always 0, so each new message replaces the one still shown instead of adding
        // another entry.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        // Relies on MyApp.prefsEditor being set before a token arrives; commit() writes the token
        // out before returning.
        MyApp.prefsEditor.putString("FCM_Token", token);
        MyApp.prefsEditor.commit();
    }
}
