package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The {@link EventType event types} of the caching task list.
 */
public class CachingTaskListEventTypes {

    /**
     * The {@link EventType event type} of an {@link AddTaskEvent}.
     */
    public static final EventType<AddTaskEvent> ADD_TASK =
            new EventTypeImpl<>("addtask", AddTaskEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link RemoveTaskEvent}.
     */
    public static final EventType<RemoveTaskEvent> REMOVE_TASK =
            new EventTypeImpl<>("removetask", RemoveTaskEvent.FACTORY);
}
