/*
 * Keeps a running count of dropped video frames and passes the new total to the forwarder on every
 * drop report; all other renderer callbacks do nothing.
 */
package com.valsafen.android.internal.exoplayer.bridge.events;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ExoVideoRendererEventListener implements VideoRendererEventListener {

    private final ExoPlayerEventForwarder forwarder;
    /**
     * Grows across reports until reset is called; the forwarder's start and stop do not clear it.
     */
    private int totalDroppedFrames;

    public ExoVideoRendererEventListener(ExoPlayerEventForwarder forwarder) {
        this.forwarder = forwarder;
        this.totalDroppedFrames = 0;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // Each report adds its count, so reports of 3 and then 2 frames send totals of 3 and then
        // 5.
        this.totalDroppedFrames += count;
        forwarder.onMetricsChange(totalDroppedFrames);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    public void reset() {
        this.totalDroppedFrames = 0;
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
