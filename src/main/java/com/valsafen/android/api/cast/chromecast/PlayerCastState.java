package com.valsafen.android.api.cast.chromecast;

/**
 * The cast state of a player; the script reports it in lower case.
 */
public enum PlayerCastState {
    UNAVAILABLE,
    AVAILABLE,
    CONNECTING,
    CONNECTED
}
