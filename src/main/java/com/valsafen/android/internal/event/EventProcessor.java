package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

/**
 * Internal handler that runs before the listeners and also gets the event's JSON, so it can keep
 * the Java-side state in step with the script.
 *
 * @param <E> the class of the events handled
 */
public interface EventProcessor<E extends Event> extends EventHandlerInterface<E> {
    void handle(E event, ExceptionPrintingJSONObject eventJson);
}
