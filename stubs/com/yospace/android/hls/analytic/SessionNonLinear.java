// Stand-in for the Yospace SDK's non-linear (VOD) session.
package com.yospace.android.hls.analytic;

import com.yospace.util.event.EventListener;

/**
 * A session for a video-on-demand stream.
 */
public class SessionNonLinear extends Session {

    private SessionNonLinear(SessionProperties properties) {
        super(properties);
    }

    /**
     * The listener gets the session once it is set up, whatever its state.
     */
    public static void create(EventListener<Session> listener, SessionProperties properties) {
        initialise(new SessionNonLinear(properties), listener);
    }
}
