package com.valsafen.android.internal.ads.yospace.session;

import com.yospace.android.hls.analytic.Session;

/**
 * Told once a YoSpace session has been set up, or has failed, with the session's state.
 */
public interface YoSpaceSessionCallback {
    void onSessionInitDone(Session.State state);
}
