package com.valsafen.android.internal.exoplayer;

/**
 * Playback metrics sent to the script as JSON, named as the script's metrics.
 */
public class MetricsDTO {
    public int droppedVideoFrames;

    public MetricsDTO(int droppedVideoFrames) {
        this.droppedVideoFrames = droppedVideoFrames;
    }
}
