package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CacheImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * An event dispatched by the cache. It carries its type and date; the cache's new state is read
 * from the cache itself.
 *
 * @param <E> the concrete class of the event
 */
public class CacheEvent<E extends CacheEvent> extends Event<E> {

    /**
     * Builds the event from the cache payload; only the date is read.
     */
    public static final EventFactory<CacheEvent, CacheImpl> FACTORY = new EventFactory<CacheEvent, CacheImpl>() {
        @Override
        public CacheEvent createEvent(JavaScript javaScript, EventTypeImpl<CacheEvent, CacheImpl> eventType, JSONObject jsonObject, CacheImpl cache) {
            return new CacheEvent(eventType, DateUtil.extractEventDate(jsonObject));
        }
    };

    protected CacheEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
