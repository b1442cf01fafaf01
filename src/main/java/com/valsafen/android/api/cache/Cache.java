package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.api.source.SourceDescription;

/**
 * The offline cache: its status, its caching tasks and the creation of new ones.
 */
public interface Cache extends EventDispatcher<CacheEvent> {
    @NonNull
    CacheStatus getStatus();

    @NonNull
    CachingTaskList getTasks();

    /**
     * Creates a task that caches the given source; it starts when {@link CachingTask#start()} is
     * called.
     */
    CachingTask createTask(@NonNull SourceDescription source, @NonNull CachingParameters params);
}
