// Stand-in for the Yospace SDK's analytic Session: a plain ad service stand-in that inserts no
// adverts, so the stream plays as it is.
package com.yospace.android.hls.analytic;

import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A session for one stream: gives the url the player should play, is fed the player's state and
 * tells analytic listeners about advert breaks (the stand-in service has none).
 */
public abstract class Session {

    public enum State {
        INITIALISED,
        FAILED,
        SHUTDOWN
    }

    /**
     * The stream url and the debug flags asked for.
     */
    public static class SessionProperties {
        private final String url;
        private int debugFlags;

        public SessionProperties(String url) {
            this.url = url;
        }

        public void addDebugFlags(int flags) {
            debugFlags |= flags;
        }
    }

    private final String playerUrl;
    private final List<AnalyticEventListener> analyticListeners = new CopyOnWriteArrayList<>();
    private State state;
    private EventSourceImpl<PlayerState> playerStateSource;

    /**
     * A session with no url fails; otherwise it plays that url.
     */
    protected Session(SessionProperties properties) {
        this.playerUrl = properties.url;
        this.state = playerUrl == null ? State.FAILED : State.INITIALISED;
    }

    /**
     * Hands the new session to the listener, as the service answers.
     */
    protected static void initialise(Session session, EventListener<Session> listener) {
        listener.handle(new Event<>(session));
    }

    public State getState() {
        return state;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerStateSource(EventSourceImpl<PlayerState> source) {
        this.playerStateSource = source;
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        analyticListeners.add(listener);
    }

    public void shutdown() {
        playerStateSource = null;
        analyticListeners.clear();
        state = State.SHUTDOWN;
    }
}
