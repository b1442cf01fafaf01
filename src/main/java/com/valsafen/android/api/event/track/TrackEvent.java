package com.valsafen.android.api.event.track;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An event dispatched by a track.
 *
 * @param <E> the concrete class of the event
 */
public abstract class TrackEvent<E extends TrackEvent> extends Event<E> {
    protected TrackEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
