package com.valsafen.android.api.player;

import android.support.annotation.Nullable;

/**
 * The player's ready state; the ordinal is the script's numeric readyState.
 */
public enum ReadyState {
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA,
    HAVE_ENOUGH_DATA;

    /**
     * @return The state for the script's number (0 to 4), or null for any other number.
     */
    @Nullable
    public static ReadyState from(int readyState) {
        if (readyState < 0 || readyState >= values().length) {
            return null;
        }
        return values()[readyState];
    }
}
