package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The {@link EventType event types} of the player's Chromecast API.
 */
public class ChromecastEventTypes {

    /**
     * The {@link EventType event type} of a {@link CastStateChangeEvent}.
     */
    public static final EventType<CastStateChangeEvent> STATECHANGE =
            new EventTypeImpl<>("statechange", CastStateChangeEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link CastErrorEvent}.
     */
    public static final EventType<CastErrorEvent> ERROR =
            new EventTypeImpl<>("error", CastErrorEvent.FACTORY);
}
