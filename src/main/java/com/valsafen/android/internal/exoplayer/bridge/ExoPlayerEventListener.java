/*
 * Turns player callbacks into JSON events for one script callback id: state changes become play,
 * pause or ended, errors carry a category name, and each processed seek becomes seeked. Every
 * event goes through sendEvent, which serializes it and passes it with the stored id to the
 * callback handler. The callbacks without a body send nothing.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEvent;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEventType;
import com.valsafen.android.internal.player.ValsaFenSerializer;

public class ExoPlayerEventListener implements Player.EventListener {

    private TheoExoPlayer player;
    private JavaScriptCallbackHandler callbackHandler;
    private int callbackId;

    public ExoPlayerEventListener(TheoExoPlayer player, JavaScriptCallbackHandler callbackHandler, int callbackId) {
        this.player = player;
        this.callbackHandler = callbackHandler;
        this.callbackId = callbackId;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The flag is read from the player rather than from the playWhenReady argument. When the
        // player is not set to play, no event is sent. With play on, idle and buffering both count
        // as paused for the script.
        if (player.getPlayWhenReady()) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
                    break;
                case Player.STATE_READY:
                    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PLAY));
                    break;
                case Player.STATE_ENDED:
                    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.ENDED));
                    break;
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error type outside the three handled ones is sent with an empty category.
        String errorType = "";
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorType = "Source";
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorType = "Rendering";
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorType = "Unexpected";
                break;
        }
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.ERROR, errorType));
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.SEEKED));
    }

    /**
     * onPlay and onPause send their event only in the ready state; in any other state they send
     * nothing.
     */
    public void onPlay() {
        if (player.getPlaybackState() == Player.STATE_READY) {
            sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PLAY));
        }
    }

    public void onPause() {
        if (player.getPlaybackState() == Player.STATE_READY) {
            sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
        }
    }

    private void sendEvent(ExoPlayerEvent event) {
        final String json = ValsaFenSerializer.toJson(event);
        callbackHandler.handle(callbackId, json);
    }
}
