/*
 * Maps cast SDK player state codes onto an enum whose name MediaBridge returns to JavaScript.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import com.google.android.gms.cast.MediaStatus;

public enum MediaPlayerState {
    IDLE,
    PLAYING,
    PAUSED,
    BUFFERING,
    // ValsaFen-only extra
    UNKNOWN;

    /**
     * Codes other than the four matched constants, such as the SDK's unknown state, fall back to
     * UNKNOWN, which is also MediaBridge's starting state.
     */
    public static MediaPlayerState fromInt(int mediaPlayerState) {
        switch (mediaPlayerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                return IDLE;
            case MediaStatus.PLAYER_STATE_PLAYING:
                return PLAYING;
            case MediaStatus.PLAYER_STATE_PAUSED:
                return PAUSED;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                return BUFFERING;
            default:
                return UNKNOWN;
        }
    }
}
