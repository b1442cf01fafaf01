// Stand-in for the Yospace SDK's live session.
package com.yospace.android.hls.analytic;

import com.yospace.util.event.EventListener;

/**
 * A session for a live stream.
 */
public class SessionLive extends Session {

    private SessionLive(SessionProperties properties) {
        super(properties);
    }

    /**
     * The listener gets the session once it is set up, whatever its state.
     */
    public static void create(EventListener<Session> listener, SessionProperties properties) {
        initialise(new SessionLive(properties), listener);
    }
}
