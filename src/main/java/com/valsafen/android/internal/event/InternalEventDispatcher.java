package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;

/**
 * An event dispatcher that mirrors a script object: its events come through the shared player
 * event dispatcher, keyed by the script reference.
 *
 * @param <E> the class of the events it dispatches
 */
public interface InternalEventDispatcher<E extends Event> extends EventDispatcher<E> {
    PlayerEventDispatcher getPlayerEventDispatcher();

    /**
     * @return the script expression of the mirrored object
     */
    String getJsRef();
}
