package com.valsafen.android.api.cast;

import com.google.gson.annotations.SerializedName;

/**
 * How a player joins a cast session; sent to the script as its serialized name. The XML attribute
 * castStrategy gives the ordinal.
 */
public enum CastStrategy {
    /**
     * The player takes over a session that exists or starts.
     */
    @SerializedName("auto")
    AUTO,

    /**
     * The player casts only when asked to.
     */
    @SerializedName("manual")
    MANUAL,

    /**
     * The player never casts.
     */
    @SerializedName("disabled")
    DISABLED
}
