package com.valsafen.android.api.source.ssai;

import com.google.gson.annotations.SerializedName;

/**
 * The server-side ad insertion integration of an SsaiDescription.
 */
public enum SsaiIntegration {
    @SerializedName("yospace") YOSPACE
}
