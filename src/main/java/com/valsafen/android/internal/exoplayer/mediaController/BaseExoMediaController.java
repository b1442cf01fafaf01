/*
 * Adapts a TheoExoPlayer to the ExoMediaController interface, mapping play, pause, seek, volume,
 * rate and state queries directly onto the player. setAllEventListener creates and starts an event
 * forwarder bound to a JavaScript callback ID and registers a decoder resetter as a video debug
 * listener. clearAllEventListener undoes both and must only be called after it. The forwarder
 * field is protected so subclasses can emit play and pause events themselves.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.ExoDecoderResetter;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEventForwarder;

public abstract class BaseExoMediaController implements ExoMediaController {

    /**
     * Kept so that clearAllEventListener can remove the exact listener instance that was added.
     */
    private ExoDecoderResetter videoDecoderResetter;
    protected final TheoExoPlayer player;
    protected ExoPlayerEventForwarder eventForwarder;

    BaseExoMediaController(TheoExoPlayer player) {
        this.player = player;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void unload() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOffline(String drmConfiguration, String licenseKey) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOnline(String drmConfiguration) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public float getVolume() {
        return this.player.getVolume();
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports C.TIME_UNSET while the duration is unknown; this is reported as 0
        // instead.
        return (player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration());
    }

    @Override
    public long getCurrentTimeInMs() {
        return this.player.getCurrentPosition();
    }

    @Override
    public boolean isEnded() {
        return (this.player.getPlaybackState() == ExoPlayer.STATE_ENDED);
    }

    @Override
    public void play() {
        this.player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        this.player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // Requires both playWhenReady and STATE_READY, so buffering or idle counts as not playing
        // even after play was requested.
        return (this.player.getPlayWhenReady() && (this.player.getPlaybackState() == ExoPlayer.STATE_READY));
    }

    @Override
    public void seek(long timeStampMs) {
        this.player.seekTo(timeStampMs);
    }

    @Override
    public void setVolume(float volume) {
        this.player.setVolume(volume);
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        // Pitch stays at 1, so changing the speed does not change the pitch.
        PlaybackParameters playbackParameters = new PlaybackParameters(playbackRate, 1);
        this.player.setPlaybackParameters(playbackParameters);
    }

    @Override
    public void setAllEventListener(int callbackId) {
        // Callback handler
        JavaScriptCallbackHandler exoJSListenerHandler = this.player.getExoJSListenerHandler();

        // Event listener
        this.eventForwarder = new ExoPlayerEventForwarder(this.player, exoJSListenerHandler, callbackId);
        // The forwarder is started only after it is assigned, so subclasses that check
        // eventForwarder for null can emit events from this point on.
        this.eventForwarder.start();

        // Debug video listener
        this.videoDecoderResetter = new ExoDecoderResetter(this.player);
        this.player.addVideoDebugListener(this.videoDecoderResetter);
    }

    /**
     * Precondition: setAllEventListener must have run first, otherwise eventForwarder is null and
     * stop() throws a NullPointerException.
     */
    @Override
    public void clearAllEventListener() {
        this.eventForwarder.stop();
        this.eventForwarder = null;
        this.player.removeVideoDebugListener(this.videoDecoderResetter);
        this.videoDecoderResetter = null;
    }

    @Override
    public ExoMediaSource prepareMediaSource() {
        return null;
    }
}
