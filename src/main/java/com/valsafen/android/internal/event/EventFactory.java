package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.internal.util.JavaScript;

import org.json.JSONObject;

/**
 * Builds the Java event of one type from the JSON the script sent for it.
 *
 * @param <E> the class of the events built
 * @param <D> the dispatcher the events belong to
 */
public interface EventFactory<E extends Event, D extends EventDispatcher> {
    E createEvent(JavaScript javaScript, EventTypeImpl<E, D> eventType, JSONObject eventJson, D dispatcher);
}
