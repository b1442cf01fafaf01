package com.valsafen.android.api.vr;

import com.google.gson.annotations.SerializedName;

/**
 * The VR state of the player; the script reports it by its serialized name.
 */
public enum VRState {
    @SerializedName("unavailable")
    UNAVAILABLE,

    @SerializedName("available")
    AVAILABLE,

    @SerializedName("presenting")
    PRESENTING
}
