/*
 * Receives Firebase Cloud Messaging messages and routes each one by its payload. A message whose
 * data map has entries is rebroadcast as an Intent with the INTENT_FILTER action, carrying its
 * title and body, and no notification is built for it. A message with only a notification block is
 * turned into a system notification that opens HomeActivity. The data check runs first, so a
 * message carrying both goes down the broadcast path only.
 */
package com.pelreto.nextv.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public String TAG = "Firebase FCM";
    /**
     * Action string of the broadcast sent for data messages; a receiver only gets these intents if
     * it registers for this exact string.
     */
    public static final String INTENT_FILTER = "com.nettv.notificacion";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Both tests are needed: the map is checked for null before isEmpty(), and an empty map
        // falls through to the notification branch.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            // Al traer información msg, es una notificación en intención o foreground
            Log.e("Notification", "PRIMER PLANO .I.");
            Intent broadcast = new Intent(INTENT_FILTER);
            broadcast.putExtra("title", remoteMessage.getData().get("title"));
            // The data key "body" is sent under the extra "msg"; a key missing from the map puts a
            // null extra, which receivers must allow for.
            broadcast.putExtra("msg", remoteMessage.getData().get("body"));
            sendBroadcast(broadcast);

        } else if (remoteMessage.getNotification() != null) {
            Log.e("Notification", "BACKGROUND");
            // Al traer información notification, es una notificación en background
            sendNotification(remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getTitle());
        }
    }

    private void sendNotification(String msg, String title) {
        // CLEAR_TOP reuses an existing HomeActivity in the task and closes the activities above
        // it, instead of stacking a new copy.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT gives a pending intent that works for a single tap;
        // IMMUTABLE keeps other apps from changing its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code */,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo_net_rounded )
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 is the same on every call, so each new notification replaces the one
        // already shown instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
