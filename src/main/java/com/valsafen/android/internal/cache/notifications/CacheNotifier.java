/*
 * Builds and posts Android notifications for caching tasks: an ongoing progress notification and a
 * separate status notification, each under its own id taken from the task. Ids come from a counter
 * kept in shared preferences, starting at 555, so they keep increasing across app restarts. The
 * first progress notification for an id stores the current time, and later updates reuse it so the
 * shown time stays fixed. Posting and cancelling go through TheoNotificationManager, which handles
 * the API level differences.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.valsafen.android.R;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;

public class CacheNotifier {

    private static final String PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp";

    private Context context;
    private TheoNotificationManager notificationManager;
    private SharedPreferences sharedPref;

    private static final int NOTIFICATION_ID_INITIALIZER = 555;
    private static final String NEXT_NOTIFICATION_ID_KEY = "nextNotificationId";

    public CacheNotifier(Context context) {
        this.context = context;
        this.notificationManager = new TheoNotificationManager(context);

        sharedPref = context.getSharedPreferences(
                context.getResources().getString(R.string.cache_pref_key),
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two callers in this process cannot read the same value; apply updates the
     * in-memory preferences immediately, so the next call sees the increment. First call returns
     * 555 and stores 556.
     */
    public synchronized int getNewNotificationId() {
        int nextId = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(NEXT_NOTIFICATION_ID_KEY, (nextId + 1));
        editor.apply();
        return nextId;
    }

    public void onProgress(CachingTask task) {
        Notification notification = createProgressNotification(task);
        this.notificationManager.notify(task.getProgressNotificationId(), notification);
    }

    public Notification createProgressNotification(CachingTask task) {
        NotificationCompat.Builder builder;

        // The task reports a fraction; e.g. 0.426 becomes 42.6, rounded to 43.
        int percentage = (int)Math.round(task.getPercentageCached() * 100);
        // Key is the prefix plus the id, e.g. "progressNotificationTimestamp557"; -1 means no
        // timestamp has been stored yet.
        long progressNotificationTimestamp = sharedPref.getLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(), -1);

        if (progressNotificationTimestamp < 0) {
            progressNotificationTimestamp = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(), progressNotificationTimestamp);
            editor.apply();
        }

        // Ongoing keeps the user from dismissing it while the download runs, and only-alert-once
        // stops each percentage update from sounding again.
        builder = new NotificationCompat.Builder(this.context, TheoNotificationManager.CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_cloud_download)
                    .setContentTitle("Downloading video")
                    .setContentText(percentage + "%")
                    .setProgress(100, percentage, false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)

                            // Keep the timestamp of the first progress notification of this task
                    .setWhen(progressNotificationTimestamp);

        return builder.build();
    }

    /**
     * Every status other than LOADING produces a status notification, posted under a different id
     * from the progress one.
     */
    public void onTaskStatusChange(CachingTask task) {
        // we don't need a status change notification if it's loading
        if (task.getStatus() == CachingTaskStatus.LOADING) {
            return;
        }

        Notification notification = createStatusNotification(task);
        this.notificationManager.notify(task.getStatusNotificationId(), notification);
    }

    private Notification createStatusNotification(CachingTask task) {
        // ERROR gets the error icon; every other status shows the done icon.
        int icon = task.getStatus() == CachingTaskStatus.ERROR ? R.drawable.ic_stat_error : R.drawable.ic_stat_cloud_done;

        // Produces titles such as "Download failed"; it is not ongoing, so the user can dismiss
        // it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle("Download " + createStatusString(task))
                .setOngoing(false);

        return builder.build();
    }

    public void clearStatusNotification(CachingTask task) {
        this.notificationManager.cancel(task.getStatusNotificationId());
    }

    public void clearProgressNotification(CachingTask task) {
        this.notificationManager.cancel(task.getProgressNotificationId());
    }

    // e.g. "Download finished"
    private String createStatusString(CachingTask task) {
        // Any status not listed, LOADING included, maps to an empty string, giving the title
        // "Download ".
        switch (task.getStatus()) {
            case IDLE:
                return "paused";
            case DONE:
                return "finished";
            case ERROR:
                return "failed";
            case EVICTED:
                return "stopped";
            default:
                return "";
        }
    }

}
