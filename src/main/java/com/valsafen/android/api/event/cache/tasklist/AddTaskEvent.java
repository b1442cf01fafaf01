/*
 * Builds the event raised when a task is added to the caching task list. FACTORY first looks for
 * an existing task in the list with getMatchingCachingTask. Only when that lookup returns null
 * does it create a new task from the payload's lite task JSON. Either way, the event carries that
 * task along with the time that DateUtil extracts from the same payload.
 */
package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskFactory;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.cache.CachingTaskListImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * An 'AddTask' event
 *
 * This event is fired, when a task is added to the caching task list.
 */
public class AddTaskEvent extends CachingTaskListEvent<AddTaskEvent> {

    public static final EventFactory<AddTaskEvent, CachingTaskListImpl> FACTORY = new EventFactory<AddTaskEvent, CachingTaskListImpl>() {
        @Override
        public AddTaskEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTaskEvent, CachingTaskListImpl> eventType,
                                        JSONObject jsonObject, CachingTaskListImpl playerContext) {

            CachingTaskImpl cachingTask = CachingTaskListEvent.getMatchingCachingTask(jsonObject, playerContext);
            if (cachingTask == null) {
                // This is the fallback for a task the list does not know yet. The new task gets
                // the list's player event dispatcher and the list itself as its context.
                cachingTask = CachingTaskFactory.createCachingTask(javaScript, CachingTaskListEvent.extractLiteTaskJson(jsonObject), playerContext.getPlayerEventDispatcher(), playerContext);
            }

            return new AddTaskEvent(eventType, DateUtil.extractEventDate(jsonObject), cachingTask);
        }
    };

    /**
     * The constructor is private, so FACTORY is the only way to obtain an instance.
     */
    private AddTaskEvent(EventType<AddTaskEvent> type, Date timeStamp, CachingTask task) {
        super(type, timeStamp, task);
    }
}
