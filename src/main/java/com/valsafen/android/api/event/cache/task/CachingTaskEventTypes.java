package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.cache.task.CachingTaskEventTypeImpl;

/**
 * The {@link EventType event types} of a caching task. The processor puts the task's state in
 * the event's liteData.task.
 */
public class CachingTaskEventTypes {

    /**
     * Dispatched when the task's status changes.
     */
    public static final EventType<CachingTaskEvent> CACHING_TASK_STATE_CHANGE =
            new CachingTaskEventTypeImpl<>("statechange", CachingTaskEvent.FACTORY, "valsafenEventProcessors.std_processor");

    /**
     * Dispatched when the task has cached more of its source.
     */
    public static final EventType<CachingTaskEvent> CACHING_TASK_PROGRESS =
            new CachingTaskEventTypeImpl<>("progress", CachingTaskEvent.FACTORY, "valsafenEventProcessors.std_processor");
}
