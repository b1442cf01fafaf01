/*
 * Enumerates four session states: connected, disconnected, connecting and stopped.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

public enum SessionStatus {
    CONNECTED,
    DISCONNECTED,
    CONNECTING,
    STOPPED
}
