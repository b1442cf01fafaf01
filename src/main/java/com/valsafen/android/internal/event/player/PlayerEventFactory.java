package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 * Factory of player events, which belong to the player.
 *
 * @param <E> the class of the events built
 */
public interface PlayerEventFactory<E extends PlayerEvent> extends EventFactory<E, PlayerImpl> {
}
