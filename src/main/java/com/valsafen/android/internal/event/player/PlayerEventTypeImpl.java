package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 *
 * Implementation of an EventType with a certain set of event class objects.
 *
 * @internal
 * @param <E> The type of supported event objects that are passed back to event listeners.
 *
 * see PlayerEventType
 */
public class PlayerEventTypeImpl<E extends PlayerEvent> extends EventTypeImpl<E, PlayerImpl> {

    /**
     * @internal
     */
    public PlayerEventTypeImpl(String eventName, EventFactory<E, PlayerImpl> eventFactory) {
        // For player events that use the standard processor function.
        super(eventName, eventFactory);
    }

    /**
     * @internal
     */
    public PlayerEventTypeImpl(String eventName, EventFactory<E, PlayerImpl> eventFactory, String jsEventProcessorFunc) {
        // For player events with their own processor function; it goes to EventTypeImpl as
        // given.
        super(eventName, eventFactory, jsEventProcessorFunc);
    }
}
