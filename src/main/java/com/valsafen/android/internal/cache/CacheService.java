/*
 * For each intent it looks up the named task in the shared global cache, attaches notification
 * listeners the first time it sees that task, and then starts or pauses it. The listeners keep the
 * progress notification up to date while the task loads, and replace it with a status notification
 * once the task stops loading. The service stops itself when an intent names no known task, or
 * when a task leaves LOADING and no task in the cache is still LOADING.
 */
package com.valsafen.android.internal.cache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.internal.cache.notifications.CacheNotifier;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;

/**
 * Runs caching tasks in the background. Each intent carries a "cacheCommand" ("start" or
 * "pause") and the "taskId" of a task of the global cache. While a task runs its progress is
 * shown in a notification, and its end in a status notification.
 */
public class CacheService extends Service {

    /**
     * Set in onCreate, which Android runs before any onStartCommand, so it is ready when commands
     * arrive.
     */
    private CacheNotifier notifier;

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new CacheNotifier(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CachingTaskImpl task = findTask(intent.getStringExtra("taskId"));
        if (task == null) {
            // This intent has nothing to act on, but the service may still be running for it; it
            // stops unless some task is still loading.
            stopIfNothingLoads();
            return START_NOT_STICKY;
        }
        // Notification ids and listeners are set up once per task, so a repeated command for the
        // same task does not add duplicate listeners.
        if (!task.notificationIdsInitialized()) {
            task.initializeNotificationIds(notifier.getNewNotificationId(), notifier.getNewNotificationId());
            followTask(task);
        }
        String command = intent.getStringExtra("cacheCommand");
        if ("start".equals(command)) {
            // Clearing the old status notification first keeps a restarted task from showing its
            // earlier end state next to new progress.
            notifier.clearStatusNotification(task);
            task.startInternal();
        } else if ("pause".equals(command)) {
            task.pauseInternal();
        }
        // An unknown or missing command does nothing beyond the one-time setup; START_NOT_STICKY
        // keeps the system from recreating a killed service when no intents are pending.
        return START_NOT_STICKY;
    }

    private CachingTaskImpl findTask(String taskId) {
        Cache cache = ValsaFenGlobalImpl.getSharedInstance(this).getCache();
        // A missing cache or id means there is no task; otherwise the result is cast to
        // CachingTaskImpl, whose internal start, pause and notification id methods the command
        // path needs.
        if (cache == null || taskId == null) {
            return null;
        }
        return (CachingTaskImpl) cache.getTasks().getTaskById(taskId);
    }

    /**
     * Progress updates the progress notification; any other status than LOADING replaces it with
     * a status notification.
     */
    private void followTask(final CachingTaskImpl task) {
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, new EventListener<CachingTaskEvent>() {
            @Override
            public void handleEvent(CachingTaskEvent event) {
                // Progress events that arrive after the task has left LOADING are ignored, so they
                // cannot bring back a progress notification that the state listener has already
                // cleared.
                if (task.getStatus() == CachingTaskStatus.LOADING) {
                    notifier.onProgress(task);
                }
            }
        });
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, new EventListener<CachingTaskEvent>() {
            @Override
            public void handleEvent(CachingTaskEvent event) {
                // Any status other than LOADING ends progress display. For example, pausing a
                // loading task clears its progress bar, shows its status, and stops the service if
                // no other task is loading.
                if (task.getStatus() != CachingTaskStatus.LOADING) {
                    notifier.clearProgressNotification(task);
                    notifier.onTaskStatusChange(task);
                    stopIfNothingLoads();
                }
            }
        });
    }

    private void stopIfNothingLoads() {
        Cache cache = ValsaFenGlobalImpl.getSharedInstance(this).getCache();
        if (cache != null) {
            // One LOADING task is enough to keep the service running; a null cache counts as
            // nothing loading.
            for (CachingTask task : cache.getTasks()) {
                if (task.getStatus() == CachingTaskStatus.LOADING) {
                    return;
                }
            }
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can only start this service, not bind to it.
        return null;
    }
}
