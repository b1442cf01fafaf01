/*
 * Event kinds sent to the callback handler. Each SerializedName gives the lowercase name Gson
 * writes for that constant.
 */
package com.valsafen.android.internal.exoplayer.bridge.events;

import com.google.gson.annotations.SerializedName;

public enum ExoPlayerEventType {
    @SerializedName("error") ERROR,

    // play indicates that the playback has started.
    @SerializedName("play") PLAY,

    @SerializedName("pause") PAUSE,

    @SerializedName("ended") ENDED,

    @SerializedName("seeked") SEEKED,

    @SerializedName("metricschange") METRICS_CHANGE,

    @SerializedName("durationchange") DURATION_CHANGE,
}
