package com.valsafen.android.internal.event.cache.task;

import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 *
 * Implementation of an EventType with a certain set of task event class objects.
 *
 * @internal
 * @param <E> The type of supported event objects that are passed back to event listeners.
 *
 * see CachingTaskEvent
 */

public class CachingTaskEventTypeImpl<E extends CachingTaskEvent> extends EventTypeImpl<E, CachingTaskImpl> {

    /**
     * @internal
     */
    public CachingTaskEventTypeImpl(String eventName,
                                    EventFactory<E, CachingTaskImpl> factory, String jsEventProcessorFunc) {
        // The target type is fixed to CachingTaskImpl; the processor function goes to
        // EventTypeImpl as given, and EventTypeImpl decides how it is used.
        super(eventName, factory, jsEventProcessorFunc);
    }
}
