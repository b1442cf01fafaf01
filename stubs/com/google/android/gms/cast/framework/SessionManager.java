// Stand-in for the Google Cast framework's SessionManager: starts and ends sessions with the
// stand-in receiver device in this process.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current CastSession and tells the listeners as it starts and ends.
 */
public class SessionManager {

    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /**
     * CastSession is the only session kind, so the class argument only has to admit it.
     */
    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass.isAssignableFrom(CastSession.class)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Connects to the device, ending the current session first. The route chooser calls this
     * when the user picks the device; a test may call it directly.
     */
    public void startSession(CastDevice castDevice) {
        endCurrentSession(false);
        CastSession session = new CastSession(castDevice, UUID.randomUUID().toString());
        currentSession = session;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        castContext.onSessionChanged();
        session.setState(CastSession.CONNECTED);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, session.getSessionId());
        }
        castContext.onSessionChanged();
    }

    /**
     * Disconnects the current session, if any. The stand-in receiver keeps no application
     * running, so stopCasting changes nothing more.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        session.setState(CastSession.DISCONNECTED);
        currentSession = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
        castContext.onSessionChanged();
    }
}
