package com.valsafen.android.api.source;

import com.google.gson.annotations.SerializedName;

/**
 * The ad integration an ad description is meant for; sent to the script as its serialized name.
 */
public enum AdIntegration {
    @SerializedName("valsafen") STANDARD,
    @SerializedName("spotx") SPOTX
}
