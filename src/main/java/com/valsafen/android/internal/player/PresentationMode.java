package com.valsafen.android.internal.player;

/**
 * The presentation modes the script's player.presentation.requestMode takes.
 */
public enum PresentationMode {
    INLINE("inline"),
    FULLSCREEN("fullscreen");

    private final String mode;

    PresentationMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
