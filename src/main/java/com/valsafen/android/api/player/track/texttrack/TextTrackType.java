package com.valsafen.android.api.player.track.texttrack;

/**
 * The format of a text track, as the script's type values.
 */
public enum TextTrackType {
    NONE(""),
    TTML("ttml");

    private final String type;

    TextTrackType(String type) {
        this.type = type;
    }

    /**
     * Any other or missing type gives NONE, the type the cue code uses for plain cues.
     */
    public static TextTrackType from(String type) {
        for (TextTrackType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return NONE;
    }
}
