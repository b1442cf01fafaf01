/*
 * Emulates a playback rate of zero by pausing the player and recording in fakePaused that playback
 * was requested. While the rate is zero, isPlaying stays true, and play and pause events fire only
 * when the requested state actually changes.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.TheoExoPlayer;

public class ExoMediaControllerWithPlaybackRateZero extends BaseExoMediaController {
    private boolean fakePaused = false;
    private boolean lastPaused = true;
    private float currentPlaybackRate = 1.0f;

    public ExoMediaControllerWithPlaybackRateZero(TheoExoPlayer player) {
        super(player);
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying() || this.fakePaused;
    }

    @Override
    public void play() {
        if (this.currentPlaybackRate == 0) {
            this.fakePaused = true;
        } else {
            super.play();
        }
        updatePaused();
    }

    @Override
    public void pause() {
        if (this.currentPlaybackRate == 0) {
            this.fakePaused = false;
        } else {
            super.pause();
        }
        updatePaused();
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if (playbackRate == 0) {
            // Example: while playing at rate 1, setPlaybackRate(0) sets fakePaused to true and
            // pauses the player; updatePaused sees no change in the requested state, so no pause
            // event fires. A later nonzero rate resumes the player and clears the flag.
            this.fakePaused = this.player.getPlayWhenReady() || this.fakePaused;
            super.pause();
        } else {
            if (this.fakePaused) {
                super.play();
                this.fakePaused = false;
            }

            super.setPlaybackRate(playbackRate);
        }
        this.currentPlaybackRate = playbackRate;
        updatePaused();
    }

    /**
     * The requested state counts as paused only when neither playWhenReady nor fakePaused is set.
     * lastPaused starts as true, so the first request to play fires onPlay.
     */
    private void updatePaused() {
        boolean lastPaused = this.lastPaused;
        this.lastPaused = !this.player.getPlayWhenReady() && !this.fakePaused;
        if (lastPaused && !this.lastPaused) {
            if (this.eventForwarder != null) {
                this.eventForwarder.onPlay();
            }
        } else if (!lastPaused && this.lastPaused && this.eventForwarder != null) {
            this.eventForwarder.onPause();
        }
    }
}
