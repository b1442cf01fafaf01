package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An event dispatched by the player's Chromecast API.
 *
 * @param <E> the concrete class of the event
 */
public abstract class ChromecastEvent<E extends ChromecastEvent> extends Event<E> {
    protected ChromecastEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
