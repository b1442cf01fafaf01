// Stand-in for the com.longtailvideo.jwplayer player state type.
package com.longtailvideo.jwplayer.core;

/**
 * State of a player, passed to the play and pause listeners; the app reads no constant of it.
 */
public enum PlayerState {
    PLAYING,
    PAUSED
}
