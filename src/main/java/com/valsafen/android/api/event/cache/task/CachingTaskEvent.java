package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * An event dispatched by a caching task. It carries its type and date; the task's new state is
 * read from the task itself.
 *
 * @param <E> the concrete class of the event
 */
public class CachingTaskEvent<E extends CachingTaskEvent> extends Event<E> {

    /**
     * Builds the event from the task payload; only the date is read.
     */
    public static final EventFactory<CachingTaskEvent, CachingTaskImpl> FACTORY = new EventFactory<CachingTaskEvent, CachingTaskImpl>() {
        @Override
        public CachingTaskEvent createEvent(JavaScript javaScript, EventTypeImpl<CachingTaskEvent, CachingTaskImpl> eventType, JSONObject jsonObject, CachingTaskImpl task) {
            return new CachingTaskEvent(eventType, DateUtil.extractEventDate(jsonObject));
        }
    };

    protected CachingTaskEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
