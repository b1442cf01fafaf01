package com.valsafen.android.internal.exoplayer.bridge.events;

/**
 * Event sent to the script as JSON: its type and, for some types, details as a string (the error
 * category, the duration, or the metrics JSON).
 */
public class ExoPlayerEvent {
    private final ExoPlayerEventType type;
    private final String details;

    public ExoPlayerEvent(ExoPlayerEventType type) {
        this(type, null);
    }

    public ExoPlayerEvent(ExoPlayerEventType type, String details) {
        this.type = type;
        this.details = details;
    }
}
