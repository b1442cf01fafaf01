package com.valsafen.android.api.player;

/**
 * How much of the source the player loads before playback starts, as the script's preload values.
 */
public enum PreloadType {
    NONE("none"),
    METADATA("metadata"),
    AUTO("auto");

    private final String type;

    PreloadType(String type) {
        this.type = type;
    }

    /**
     * @return The value the script's preload property takes.
     */
    public String getType() {
        return type;
    }
}
