package com.valsafen.android.internal.cast.chromecast.bridge;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Callbacks that report whether starting a cast session succeeded or failed; ChromecastBridge
 * implements them.
 */
public interface SessionListener {
    void notifySessionStarted(CastSession castSession, String sessionId);

    void notifySessionStartFailed(CastSession castSession, int errorCode);
}
