/*
 * Listens for video renderer events and acts only when a video decoder is initialized. The first
 * initialization is let through; each later one makes the player seek one unit back and then back
 * to the same position. Every other callback does nothing.
 */
package com.valsafen.android.internal.exoplayer;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ExoDecoderResetter implements VideoRendererEventListener {
    private TheoExoPlayer player;
    /**
     * Starts true so the first decoder initialization is skipped; after that it stays false, so
     * every later initialization triggers the seek pair.
     */
    private boolean firstTime = true;

    public ExoDecoderResetter(TheoExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) { }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        if (firstTime) {
            firstTime = false;
        } else {
            // Seeks to the position just before the current one and then to the current one; at
            // 5000 ms this is 4999 then 5000.
            long currentPos = player.getCurrentPosition();
            player.seekTo(currentPos - 1);
            player.seekTo(currentPos);
        }
    }

    @Override
    public void onVideoInputFormatChanged(Format format) { }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) { }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { }

    @Override
    public void onRenderedFirstFrame(Surface surface) { }

    @Override
    public void onVideoDisabled(DecoderCounters counters) { }
}
