package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Represents an Event related to VR that happens at a specific point in time.
 *
 * @param <E> the concrete class of the event
 */
public abstract class VREvent<E extends VREvent> extends Event<E> {
    /**
     * Protected so that only event subclasses pass their type and timestamp up.
     */
    protected VREvent(EventType<E> type, Date responseDate) {
        super(type, responseDate);
    }
}
