/*
 * Creates the event raised when the player is destroyed. It carries no payload data beyond its
 * type and time.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A 'destroy' event
 *
 * This event is fired when the player was destroyed.
 */
public class DestroyEvent extends PlayerEvent<DestroyEvent> {
    static final PlayerEventFactory<DestroyEvent> FACTORY = new PlayerEventFactory<DestroyEvent>() {
        @Override
        public DestroyEvent createEvent(JavaScript javaScript, EventTypeImpl<DestroyEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {
            // The JSON payload is not read at all. The timestamp is the moment this event object
            // is built on the Java side, not a time taken from the payload.
            return new DestroyEvent(eventType, new Date());
        }
    };

    protected DestroyEvent(EventType<DestroyEvent> type, Date timestamp) {
        super(type, timestamp);
    }
}
