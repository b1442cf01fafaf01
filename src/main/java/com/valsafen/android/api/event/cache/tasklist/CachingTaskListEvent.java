package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskFactory;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.cache.CachingTaskListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * An event of the caching task list, about one task.
 *
 * @param <E> the concrete class of the event
 */
public abstract class CachingTaskListEvent<E extends CachingTaskListEvent> extends Event<E> {
    private final CachingTask task;

    protected CachingTaskListEvent(EventType<E> type, Date date, CachingTask task) {
        super(type, date);
        this.task = task;
    }

    /**
     * @return the task added or removed
     */
    public CachingTask getTask() {
        return task;
    }

    /**
     * @return the task's JSON, from the event's liteData.task
     */
    static JSONObject extractLiteTaskJson(JSONObject eventJson) {
        return EventProcessorUtils.extractJSONObjectFromLiteData(eventJson, "task");
    }

    /**
     * @return the list's task (or task staged for removal) with the id of the event's task, or
     * null
     */
    static CachingTaskImpl getMatchingCachingTask(JSONObject eventJson, CachingTaskListImpl list) {
        return list.getMatchingTask(CachingTaskFactory.createDummyCachingTask(extractLiteTaskJson(eventJson)));
    }
}
