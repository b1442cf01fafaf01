// Stand-in for the Yospace SDK's PlaybackState.
package com.yospace.hls.player;

/**
 * What the player is doing, as reported to a session.
 */
public enum PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED,
    PLAYHEAD_UPDATE
}
