package com.valsafen.android.api.metrics;

/**
 * Playback metrics of the player.
 */
public interface Metrics {
    /**
     * @return the number of video frames dropped, or null when unknown
     */
    Long getDroppedVideoFrames();
}
