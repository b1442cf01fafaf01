package com.valsafen.android.api.source.metadata;

import android.support.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;

/**
 * The kind of media a source is, as Chromecast metadata knows it.
 */
public enum ChromecastMetadataType {
    GENERIC("generic", MediaMetadata.MEDIA_TYPE_GENERIC),
    MOVIE("movie", MediaMetadata.MEDIA_TYPE_MOVIE),
    TV_SHOW("tv-show", MediaMetadata.MEDIA_TYPE_TV_SHOW),
    AUDIO("audio", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK),
    IMAGE("image", MediaMetadata.MEDIA_TYPE_PHOTO);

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
