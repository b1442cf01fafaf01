/*
 * Posts and cancels notifications without callers checking the API level. Below Android O it uses
 * NotificationManagerCompat; from O on it uses the system NotificationManager and registers the
 * channel that CacheNotifier's builders name through CHANNEL_ID. Only one of the two manager
 * fields is set, chosen by the same SDK check that notify and cancel repeat, so all three checks
 * must stay in step.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

public class TheoNotificationManager {

    static final String CHANNEL_ID = "valsafen_mediadownloader";

    private static final String CHANNEL_NAME = "Media downloader";
    private static final String CHANNEL_DESCRIPTION = "Downloads media to make it available for offline playback";

    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;

    TheoNotificationManager(Context context) {
        // Channels exist only from O on; creating a channel whose id already exists does not reset
        // the importance the user may have changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat = NotificationManagerCompat.from(context);
        } else  {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
                // Register the channel with the system;
            // you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Must branch exactly like the constructor, since the other manager field is null.
     */
    public void notify(int id, Notification notification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.notificationManagerCompat.notify(id, notification);
        }  else {
            this.notificationManager.notify(id, notification);
        }
    }

    void cancel(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.notificationManagerCompat.cancel(id);
        }  else {
            this.notificationManager.cancel(id);
        }
    }
}
