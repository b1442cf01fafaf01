package com.valsafen.android.api.player.track.texttrack;

import android.support.annotation.Nullable;

/**
 * The mode of a text track, as the script's mode values.
 */
public enum TextTrackMode {
    DISABLED("disabled"),
    HIDDEN("hidden"),
    SHOWING("showing");

    private final String mode;

    TextTrackMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * @return The mode for the script's value, or null for an unknown one.
     */
    @Nullable
    public static TextTrackMode from(String mode) {
        for (TextTrackMode value : values()) {
            if (value.mode.equals(mode)) {
                return value;
            }
        }
        return null;
    }
}
