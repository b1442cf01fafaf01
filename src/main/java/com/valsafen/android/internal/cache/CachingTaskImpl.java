/*
 * Mirrors one caching task that lives on the JavaScript side. The main constructors register one
 * processor for state-change and progress events. It pulls a lite snapshot out of each event's
 * data and copies duration, byte counts, cached ranges and status into fields, which the getters
 * return. start and pause either send a command Intent to CacheService or run the JavaScript call
 * directly, depending on enableBackgroundCaching. License renewal and removal go to
 * CachingTaskLicenseImpl and the parent list, and both reach the JavaScript object through
 * getJsRef. The one-argument constructor builds a detached snapshot with no dispatcher, JavaScript
 * bridge or parent list, which is suited for reading values, not for commands or listeners.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.timerange.TimeRangesImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class CachingTaskImpl implements CachingTask, InternalEventDispatcher<CachingTaskEvent> {
    @NonNull
    private final String LOG_TAG = "CachingTaskImpl";
    private final PlayerEventDispatcher playerEventDispatcher;
    private final JavaScript javaScript;
    private final SourceDescription sourceDescription;
    private final CachingParameters cachingParameters;
    /**
     * Provides the application Context for service Intents and carries out removal on behalf of
     * this task.
     */
    private final CachingTaskListImpl parentList;
    private final String id;

    /**
     * These defaults hold until the first lite snapshot arrives; duration and bytes start at -1
     * rather than 0.
     */
    private CachingTaskStatus status = CachingTaskStatus.IDLE;
    private TimeRangesImpl cachedTimeRanges = new TimeRangesImpl(new ArrayList<>());
    private double secondsCached = 0;
    private double percentageCached = 0;
    private long bytesCached = 0;
    private double duration = -1;
    private long bytes = -1;
    /**
     * Chooses the route taken by start and pause: true sends an Intent to CacheService, false
     * executes the JavaScript command in place.
     */
    private boolean enableBackgroundCaching = true;

    private CachingTaskLicense licenseController;

    /**
     * Both ids stay null until initializeNotificationIds runs; notificationIdsInitialized reports
     * true only when both are set.
     */
    private Integer progressNotificationId = null;
    private Integer statusNotificationId = null;

    CachingTaskImpl(
            @NonNull PlayerEventDispatcher playerEventDispatcher,
            @NonNull JavaScript javaScript,
            @NonNull SourceDescription sourceDescription,
            @NonNull CachingParameters cachingParameters,
            @NonNull CachingTaskListImpl parentList,
            @NonNull String id) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.sourceDescription = sourceDescription;
        this.cachingParameters = cachingParameters;
        this.parentList = parentList;
        this.id = id;
        // getJsRef is built only from id, so id must be assigned before the license controller
        // takes its reference.
        licenseController = new CachingTaskLicenseImpl(javaScript, getJsRef());
        // Registers with this task as the dispatch target, so only events routed to this task
        // update its fields.
        attachEventProcessors();
    }

    CachingTaskImpl(
            @NonNull PlayerEventDispatcher playerEventDispatcher,
            @NonNull JavaScript javaScript,
            @NonNull SourceDescription sourceDescription,
            @NonNull CachingParameters cachingParameters,
            @NonNull CachingTaskListImpl parentList,
            @NonNull LiteCachingTask liteCachingTask) {
        this(playerEventDispatcher, javaScript, sourceDescription, cachingParameters, parentList, liteCachingTask.id);
        // Overlays the stored snapshot right after the chained constructor, so the getters report
        // known values instead of the defaults.
        updateFromLiteTask(liteCachingTask);
    }

    /**
     * Leaves the dispatcher, JavaScript bridge, source, parameters and parent list null and
     * attaches no event processors, so the fields change only through this snapshot.
     */
    CachingTaskImpl(@NonNull LiteCachingTask liteCachingTask) {
        this.playerEventDispatcher = null;
        this.javaScript = null;
        this.sourceDescription = null;
        this.cachingParameters = null;
        this.parentList = null;
        this.id = liteCachingTask.id;
        updateFromLiteTask(liteCachingTask);
    }

    private void attachEventProcessors() {
        // A single processor instance serves both event types, because both carry the same lite
        // task payload.
        final EventProcessor liteTaskUpdater = new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject eventData) {
                LiteCachingTask liteTask = extractLiteTask(eventData);
                updateFromLiteTask(liteTask);
            }
        };
        playerEventDispatcher.addEventProcessor(this, CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE,
                liteTaskUpdater);
        playerEventDispatcher
                .addEventProcessor(this, CachingTaskEventTypes.CACHING_TASK_PROGRESS, liteTaskUpdater);
    }

    @NonNull
    private LiteCachingTask extractLiteTask(@NonNull ExceptionPrintingJSONObject eventData) {
        // The task JSON is nested as liteData.task inside the event data.
        JSONObject rawTaskEventLiteData = eventData.getJSONObject("liteData");
        JSONObject rawTask = new ExceptionPrintingJSONObject(rawTaskEventLiteData).getJSONObject("task");
        return CachingTaskFactory.createLiteCachingTask(rawTask);
    }

    /**
     * Copies every numeric field unconditionally. Cached ranges are replaced only when the
     * snapshot has them, so a snapshot without ranges keeps the previous ones. The status string
     * is upper-cased with Locale.US and matched against enum names, so "loading" becomes LOADING.
     * A name with no match leaves the old status in place and is logged only when debug logging is
     * enabled.
     */
    private void updateFromLiteTask(LiteCachingTask liteCachingTask) {
        duration = liteCachingTask.duration;
        bytes = liteCachingTask.bytes;
        secondsCached = liteCachingTask.secondsCached;
        percentageCached = liteCachingTask.percentageCached;
        bytesCached = liteCachingTask.bytesCached;
        if (liteCachingTask.cached != null) {
            cachedTimeRanges = new TimeRangesImpl(Arrays.asList(liteCachingTask.cached));
        }
        try {
            status = CachingTaskStatus.valueOf(liteCachingTask.status.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Invalid caching task status");
            }
        }
    }

    public boolean notificationIdsInitialized() {
        return statusNotificationId != null && progressNotificationId != null;
    }

    /**
     * The arguments are taken in status-then-progress order, which differs from the field
     * declaration order.
     */
    public void initializeNotificationIds(int statusNotificationId,
                                          int progressNotificationId) {
        this.statusNotificationId = statusNotificationId;
        this.progressNotificationId = progressNotificationId;
    }

    /**
     * Identity is the task id alone, so two instances for the same id are equal. An instance whose
     * id is null equals only itself.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }

        CachingTaskImpl theOther = (CachingTaskImpl) other;
        if (theOther.id == null) {
            return false;
        }
        return theOther.id.equals(id);
    }

    @Override
    public int hashCode() {
        // In line with equals: tasks with the same id hash alike.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public <T extends CachingTaskEvent> void addEventListener(
            @NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        // Listeners are keyed to this task, so they receive only events the dispatcher routes to
        // it.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends CachingTaskEvent> void removeEventListener(
            @NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public CachingTaskStatus getStatus() {
        return status;
    }

    @NonNull
    @Override
    public SourceDescription getSource() {
        return this.sourceDescription;
    }

    @NonNull
    @Override
    public CachingParameters getParameters() {
        return cachingParameters;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public long getBytes() {
        return bytes;
    }

    @Override
    public long getBytesCached() {
        return bytesCached;
    }

    @Override
    public TimeRanges getCached() {
        return cachedTimeRanges;
    }

    @Override
    public double getSecondsCached() {
        return secondsCached;
    }

    @Override
    public double getPercentageCached() {
        return percentageCached;
    }

    @Override
    public Integer getStatusNotificationId() {
        return this.statusNotificationId;
    }

    @Override
    public Integer getProgressNotificationId() {
        return this.progressNotificationId;
    }

    String getId() {
        return id;
    }

    @NonNull
    @Override
    public CachingTaskLicense license() {
        return licenseController;
    }

    @Override
    public void start() {
        // With background caching on, the start request goes through CacheService as a "start"
        // command; otherwise it goes straight to JavaScript.
        if(enableBackgroundCaching) {
            sendCacheIntent("start");
        } else {
            startInternal();
        }
    }

    @Override
    public void pause() {
        // Pausing acts only while the status is LOADING; in any other status the call does
        // nothing.
        if (status == CachingTaskStatus.LOADING) {
            if(enableBackgroundCaching){
                sendCacheIntent("pause");
            }else {
                pauseInternal();
            }
        }
    }

    /**
     * The service receives the command word and this task's id as the extras "cacheCommand" and
     * "taskId".
     */
    private void sendCacheIntent(String command) {
        Context context = parentList.appContext;
        Intent cacheIntent = new Intent(context,  CacheService.class);
        cacheIntent.putExtra("cacheCommand", command);
        cacheIntent.putExtra("taskId", getId());
        context.startService(cacheIntent);
    }

    /**
     * Package-private so the caching service path can issue the JavaScript command directly.
     */
    void startInternal() {
        this.javaScript.execute(this.getJsRef() + ".start()");
    }

    void pauseInternal() {
        this.javaScript.execute(this.getJsRef() + ".pause()");
    }

    @Override
    public void remove() {
        // The parent list issues the JavaScript remove, drops the task from its map and stages it
        // until the removal event arrives.
        parentList.remove(this);
    }

    @Override
    public String getJsRef() {
        // The id is placed between single quotes as is; for id abc the result is
        // valsafenCacheUtils.getCachingTaskForId('abc').
        String escapedTaskId = "'" + id + "'";
        return "valsafenCacheUtils.getCachingTaskForId(" + escapedTaskId + ")";
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public String toString() {
        return "CachingTaskImpl{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", cachedTimeRanges=" + cachedTimeRanges +
                ", secondsCached=" + secondsCached +
                ", percentageCached=" + percentageCached +
                ", duration=" + duration +
                ", bytes=" + bytes +
                ", bytesCached=" + bytesCached +
                '}';
    }
}
