package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Represents an Event related to Yospace that happens at a specific point in time.
 *
 * @param <E> the concrete class of the event
 */
public abstract class YospaceEvent<E extends YospaceEvent> extends Event<E> {

    /**
     * Protected so only subclasses can supply their own type and timestamp.
     */
    protected YospaceEvent(EventType<E> type, Date responseDate) {
        super(type, responseDate);
    }
}
