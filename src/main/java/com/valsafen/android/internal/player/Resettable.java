package com.valsafen.android.internal.player;

/**
 * An object that drops its registered listeners when it leaves the player's state.
 */
public interface Resettable {

    void reset();
}
