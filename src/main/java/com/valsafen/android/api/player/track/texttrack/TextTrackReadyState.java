package com.valsafen.android.api.player.track.texttrack;

import android.support.annotation.Nullable;

/**
 * The ready state of a text track; the ordinal is the script's numeric readyState.
 */
public enum TextTrackReadyState {
    NONE,
    LOADING,
    LOADED,
    ERROR;

    /**
     * @return The state for the script's number (0 to 3), or null for any other number.
     */
    @Nullable
    public static TextTrackReadyState from(int readyState) {
        if (readyState < 0 || readyState >= values().length) {
            return null;
        }
        return values()[readyState];
    }
}
