package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;

/**
 * Common type of listeners and processors, which the dispatcher keeps per event type.
 *
 * @param <E> the class of the events handled
 */
public interface EventHandlerInterface<E extends Event> {
}
