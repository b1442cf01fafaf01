package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An event dispatched by the player.
 *
 * @param <E> the concrete class of the event
 */
public abstract class PlayerEvent<E extends PlayerEvent> extends Event<E> {
    protected PlayerEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
