package com.valsafen.android.internal.exoplayer.texttrack;

/**
 * Content of a TTML cue, as the script's ttmlType values.
 */
public enum TtmlType {
    TEXT("text"),
    IMAGE("image");

    private final String type;

    TtmlType(String type) {
        this.type = type;
    }

    /**
     * Any other or missing type gives TEXT.
     */
    public static TtmlType from(String type) {
        for (TtmlType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return TEXT;
    }
}
