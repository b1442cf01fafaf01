package com.valsafen.android.api.event.ads;

import android.support.annotation.Nullable;

/**
 * The integration that played an ad or ad break, as named in the "integration" field the script
 * sends.
 */
public enum AdIntegrationKind {
    STANDARD("valsafen"),
    GOOGLE_IMA("google-ima"),
    SPOTX("spotx");

    private final String type;

    AdIntegrationKind(String type) {
        this.type = type;
    }

    /**
     * @return the kind with the given script name, or null for an unknown name
     */
    @Nullable
    public static AdIntegrationKind from(String type) {
        for (AdIntegrationKind kind : values()) {
            if (kind.type.equals(type)) {
                return kind;
            }
        }
        return null;
    }
}
