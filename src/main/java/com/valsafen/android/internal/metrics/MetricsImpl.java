/*
 * An immutable snapshot of playback metrics, holding a dropped video frame count that may be null.
 */
package com.valsafen.android.internal.metrics;

import com.valsafen.android.api.metrics.Metrics;

public class MetricsImpl implements Metrics {

    private final Long droppedVideoFrames;

    public MetricsImpl(Long droppedVideoFrames) {
        this.droppedVideoFrames = droppedVideoFrames;
    }

    @Override
    public Long getDroppedVideoFrames() {
        return droppedVideoFrames;
    }

    @Override
    public String toString() {
        // A null count prints as droppedVideoFrames=null.
        return "Metrics{" +
                "droppedVideoFrames=" + droppedVideoFrames +
                '}';
    }
}
