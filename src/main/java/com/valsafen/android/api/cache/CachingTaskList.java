package com.valsafen.android.api.cache;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;

/**
 * The caching tasks of the cache, in the order they were added.
 */
public interface CachingTaskList extends EventDispatcher<CachingTaskListEvent>, Iterable<CachingTask> {
    int length();

    CachingTask getItem(int index);

    /**
     * @return the task with that id, or null
     */
    CachingTask getTaskById(String cachingTaskId);
}
