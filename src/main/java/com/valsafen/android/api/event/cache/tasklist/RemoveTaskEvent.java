/*
 * Builds the event raised when a task is removed from the caching task list. It pairs the time
 * extracted from the payload with the task that getMatchingCachingTask finds in the list.
 */
package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.cache.CachingTaskListImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A 'RemoveTask' event
 *
 * This event is fired, when a task is removed from the caching task list.
 */
public class RemoveTaskEvent extends CachingTaskListEvent<RemoveTaskEvent> {

    public static final EventFactory<RemoveTaskEvent, CachingTaskListImpl> FACTORY = new EventFactory<RemoveTaskEvent, CachingTaskListImpl>() {
        @Override
        public RemoveTaskEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveTaskEvent, CachingTaskListImpl> eventType,
                                           JSONObject jsonObject, CachingTaskListImpl playerContext) {

            // Unlike the add path, no task is created here: the event carries whatever the lookup
            // returns for this payload.
            CachingTaskImpl cachingTask = CachingTaskListEvent.getMatchingCachingTask(jsonObject, playerContext);
            return new RemoveTaskEvent(eventType, DateUtil.extractEventDate(jsonObject), cachingTask);
        }
    };

    /**
     * The constructor is private, so instances come only from FACTORY.
     */
    private RemoveTaskEvent(EventType<RemoveTaskEvent> type, Date timestamp, CachingTask task) {
        super(type, timestamp, task);
    }

}
