/*
 * Bridges player events to a YoSpace analytics session so the session knows the play state and the
 * playhead. The static factory picks a VOD or live subclass, and that subclass creates the
 * session. The completion callback built here then stores the session, hands it to the UI bridge,
 * attaches the shared player-state source and an analytics listener, and registers handlers for
 * playing, pause and ended events. Playing starts a 250 ms timer of playhead updates, pause and
 * ended stop it, and each state is sent with the player's current time in milliseconds. destroy
 * undoes the timer, the UI, the session and the handlers.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.os.Handler;
import android.os.Looper;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.yospace.android.hls.analytic.Session;
import com.yospace.hls.player.PlaybackState;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventSourceImpl;

import java.util.Timer;
import java.util.TimerTask;

public abstract class YoSpaceSessionManager<T extends Session> {

    @SuppressWarnings("WeakerAccess")
    protected static final String TAG = "YoSpaceSessionManager";
    protected final PlayerImpl player;
    /**
     * Set only by the completion callback of createSessionCallback, and null until a session has
     * been created.
     */
    protected T session;

    /**
     * Non-null only between a PLAYING event and the next pause, end or destroy; it holds the
     * background timer that sends playhead updates.
     */
    private Timer playheadTimer;
    private final TypedSource yospaceTypedSource;
    private final YoSpaceUiHandlerBridge uiBridge;

    /**
     * Handed to each session in configureInitialisedSession; every notify call on it is how play
     * state and playhead reach the session.
     */
    private final EventSourceImpl<PlayerState> playerStateSource = new EventSourceImpl<PlayerState>();
    /**
     * Posts follow-up work onto the main thread, whatever thread the current-time result arrives
     * on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventProcessor<PlayingEvent> playingEventEventProcessor = new EventProcessor<PlayingEvent>() {
        @Override
        public void handle(PlayingEvent event, ExceptionPrintingJSONObject data) {
            // The playhead timer starts only after the PLAYING state has been sent, so the session
            // sees PLAYING before the first PLAYHEAD_UPDATE.
            sendPlaybackStateEventWithCurrentTime(PlaybackState.PLAYING, new Runnable() {
                @Override
                public void run() {
                    addPlayheadObserver();
                }
            });
        }
    };

    private EventProcessor<PauseEvent> pauseEventEventProcessor = new EventProcessor<PauseEvent>() {
        @Override
        public void handle(PauseEvent event, ExceptionPrintingJSONObject data) {
            // The timer is stopped before PAUSED is sent, so no new playhead ticks are scheduled
            // after the pause.
            removePlayheadObserver();
            sendPlaybackStateEventWithCurrentTime(PlaybackState.PAUSED);
        }
    };

    private EventProcessor<EndedEvent> endedEventEventProcessor = new EventProcessor<EndedEvent>() {
        @Override
        public void handle(EndedEvent event, ExceptionPrintingJSONObject data) {
            removePlayheadObserver();
            sendPlaybackStateEventWithCurrentTime(PlaybackState.STOPPED);
        }
    };

    protected YoSpaceSessionManager(PlayerImpl player, TypedSource yospaceTypedSource, YoSpaceUiHandlerBridge uiBridge) {
        this.player = player;
        this.yospaceTypedSource = yospaceTypedSource;
        this.uiBridge = uiBridge;
    }

    public static YoSpaceSessionManager create(PlayerImpl player, TypedSource typedSource, YoSpaceUiHandlerBridge uiBridge) {
        // The source's SSAI description must be a YoSpaceDescription, or the cast throws
        // ClassCastException; VOD streams get the non-linear manager and every other stream type
        // gets the live one.
        if (((YoSpaceDescription) typedSource.getSsai()).getStreamType() == StreamType.VOD) {
            return new YoSpaceNonLinearSessionManager(player, typedSource, uiBridge);
        } else {
            return new YoSpaceLiveSessionManager(player, typedSource, uiBridge);
        }
    }

    public T getSession() {
        return session;
    }

    protected YoSpaceSessionEventListener<T> createSessionCallback(final RequestCallback<T> completionCallback, final RequestCallback<Session.State> errorCallback) {
        return new YoSpaceSessionEventListener<T>(new RequestCallback<T>() {
            @Override
            public void handleResult(T result) {
                // The session field must be set before configureInitialisedSession, which
                // dereferences it, and the caller's callback runs last, once the listeners are in
                // place; the error callback is passed to the listener unchanged.
                YoSpaceSessionManager.this.session = result;
                uiBridge.addSession(YoSpaceSessionManager.this.session);
                configureInitialisedSession();
                addEventListeners();
                completionCallback.handleResult(result);
            }
        }, errorCallback);
    }

    Session.SessionProperties generateSessionProperties() {
        // Properties are built from the source's src, and each enabled option in the description's
        // log level adds its own fixed debug flag value.
        Session.SessionProperties properties = new Session.SessionProperties(yospaceTypedSource.getSrc());
        YoSpaceLogLevelConfiguration logLevel = ((YoSpaceDescription) yospaceTypedSource.getSsai()).getLogLevel();
        if (logLevel.isPollingEnabled()) {
            properties.addDebugFlags(4);
        }
        if (logLevel.isId3TagsEnabled()) {
            properties.addDebugFlags(32);
        }
        if (logLevel.isParsingEnabled()) {
            properties.addDebugFlags(64);
        }
        if (logLevel.isReportsEnabled()) {
            properties.addDebugFlags(16);
        }
        if (logLevel.isHttpEnabled()) {
            properties.addDebugFlags(2048);
        }
        if (logLevel.isRawXmlEnabled()) {
            properties.addDebugFlags(8);
        }
        return properties;
    }

    public abstract void createSession(final RequestCallback<T> completionCallback, final RequestCallback<Session.State> errorCallback);

    protected void configureInitialisedSession() {
        session.setPlayerStateSource(playerStateSource);
        YoSpaceAnalyticListener yoSpaceAnalyticListener = new YoSpaceAnalyticListener(uiBridge);
        session.addAnalyticListener(yoSpaceAnalyticListener);
    }

    protected void addEventListeners() {
        player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PLAYING, playingEventEventProcessor);
        player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PAUSE, pauseEventEventProcessor);
        player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.ENDED, endedEventEventProcessor);
    }

    private void removePlayheadObserver() {
        if (this.playheadTimer != null) {
            this.playheadTimer.cancel();
            this.playheadTimer = null;
        }
    }

    private void addPlayheadObserver() {
        removePlayheadObserver();
        // A fresh timer replaces any running one, so repeated PLAYING events never leave two
        // timers ticking; it fires at once and then every 250 ms on the timer's own thread.
        this.playheadTimer = new Timer();
        this.playheadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPlaybackStateEventWithCurrentTime(PlaybackState.PLAYHEAD_UPDATE);
            }
        }, 0, 250);
    }

    private void sendPlaybackStateEventWithCurrentTime(final PlaybackState playbackState, final Runnable postExecution) {
        player.requestCurrentTime(new RequestCallback<Double>() {

            @Override
            public void handleResult(Double result) {
                // Seconds become whole milliseconds by truncation: 12.3456 s gives 12345.6 and
                // then 12345.
                Double currentTimeMs = result * 1000.0;

                playerStateSource.notify(new PlayerState(playbackState, currentTimeMs.intValue(), false));
                if (postExecution != null) {
                    // postExecution runs on the main thread after the state has been sent; null
                    // means no follow-up.
                    mainHandler.post(postExecution);
                }
            }
        });
    }

    private void sendPlaybackStateEventWithCurrentTime(final PlaybackState playbackState) {
        sendPlaybackStateEventWithCurrentTime(playbackState, null);
    }

    /**
     * Stops the timer first, clears the ad UI only when a bridge is present and shuts the session
     * down only if one was created, then unregisters the three player event handlers.
     */
    public void destroy() {
        removePlayheadObserver();

        if (uiBridge != null) {
            uiBridge.clearAdUi();
        }

        if (session != null) {
            session.shutdown();
        }

        player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PLAYING, playingEventEventProcessor);
        player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PAUSE, pauseEventEventProcessor);
        player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.ENDED, endedEventEventProcessor);
    }
}
