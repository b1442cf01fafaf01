package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

/**
 * A task that caches one source for offline playback.
 */
public interface CachingTask extends EventDispatcher<CachingTaskEvent> {
    CachingTaskStatus getStatus();

    @NonNull
    SourceDescription getSource();

    @NonNull
    CachingParameters getParameters();

    /**
     * @return the duration in seconds of the cached content, or -1 while unknown
     */
    double getDuration();

    /**
     * @return the size in bytes of the content, or -1 while unknown
     */
    long getBytes();

    long getBytesCached();

    TimeRanges getCached();

    double getSecondsCached();

    /**
     * @return the cached part, from 0 to 1
     */
    double getPercentageCached();

    Integer getStatusNotificationId();

    Integer getProgressNotificationId();

    @NonNull
    CachingTaskLicense license();

    void start();

    void pause();

    void remove();
}
