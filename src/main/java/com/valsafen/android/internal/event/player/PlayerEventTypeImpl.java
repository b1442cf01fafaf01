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
        // For player events that are not tied to a player property.
        super(eventName, eventFactory);
    }

    /**
     * @internal
     */
    public PlayerEventTypeImpl(String eventName, EventFactory<E, PlayerImpl> eventFactory, String relatedPropertyName) {
        // For player events tied to a named player property; the name goes to EventTypeImpl as
        // given.
        super(eventName, eventFactory, relatedPropertyName);
    }
}
