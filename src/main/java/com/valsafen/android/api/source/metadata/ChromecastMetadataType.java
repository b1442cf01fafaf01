package com.valsafen.android.api.source.metadata;

import android.support.annotation.Nullable;

/**
 * The kind of media a source is, as Chromecast metadata knows it.
 */
public enum ChromecastMetadataType {
    // The numbers are the Cast MediaMetadata MEDIA_TYPE_* values.
    GENERIC("generic", 0),
    MOVIE("movie", 1),
    TV_SHOW("tv-show", 2),
    AUDIO("audio", 3),
    IMAGE("image", 4);

    private final String typeName;
    private final int nativeType;

    ChromecastMetadataType(String name, int nativeType) {
        this.typeName = name;
        this.nativeType = nativeType;
    }

    /**
     * @return The Cast MediaMetadata media type.
     */
    public int getNativeType() {
        return nativeType;
    }

    /**
     * @return The type for the given name, or null for null or an unknown name.
     */
    @Nullable
    public static ChromecastMetadataType fromName(@Nullable String name) {
        for (ChromecastMetadataType type : values()) {
            if (type.typeName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
