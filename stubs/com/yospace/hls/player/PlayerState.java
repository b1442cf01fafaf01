// Stand-in for the Yospace SDK's PlayerState.
package com.yospace.hls.player;

/**
 * One report of the player: its playback state, playhead in milliseconds and whether it is
 * muted.
 */
public class PlayerState {

    private final PlaybackState playbackState;
    private final Integer playhead;
    private final boolean muted;

    public PlayerState(PlaybackState playbackState, Integer playhead, boolean muted) {
        this.playbackState = playbackState;
        this.playhead = playhead;
        this.muted = muted;
    }
}
