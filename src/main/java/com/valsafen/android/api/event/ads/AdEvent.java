package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An event dispatched by the ads API.
 *
 * @param <E> the concrete class of the event
 */
public abstract class AdEvent<E extends AdEvent> extends Event<E> {
    protected AdEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
