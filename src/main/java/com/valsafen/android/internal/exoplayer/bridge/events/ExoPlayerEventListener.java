/*
 * Maps player callbacks onto the forwarder. Timeline changes become duration events, and state
 * changes while play-when-ready is set become play, pause or ended events. Errors become a short
 * category message, and processed seeks become seeked events. The other callbacks do nothing.
 */
package com.valsafen.android.internal.exoplayer.bridge.events;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;

public class ExoPlayerEventListener implements Player.EventListener {

    private final ExoPlayerEventForwarder forwarder;
    private final TheoExoPlayer player;

    public ExoPlayerEventListener(ExoPlayerEventForwarder forwarder, TheoExoPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // A timeline reported without a manifest sends no duration event.
        if (manifest == null) {
            return;
        }

        // Only the first period is read, and its duration in microseconds is forwarded.
        Timeline.Period period = new Timeline.Period();
        timeline.getPeriod(0, period);
        long durationUs = period.durationUs;
        forwarder.onDurationChange(durationUs);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The player's current play-when-ready flag decides here, not the argument. When the flag
        // is off, no state change sends any event. While it is on, buffering or idle counts as a
        // pause. For example, playing then buffering sends pause, and reaching ready again sends
        // play.
        if (player.getPlayWhenReady()) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                    forwarder.onPause();
                    break;
                case Player.STATE_READY:
                    forwarder.onPlay();
                    break;
                case Player.STATE_ENDED:
                    forwarder.onEnded();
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
        // Error types other than the three listed leave the message empty.
        String errorMessage = "";
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorMessage = "Source";
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorMessage = "Rendering";
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorMessage = "Unexpected";
                break;
        }
        forwarder.onError(errorMessage);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {
        forwarder.onSeeked();
    }
}
