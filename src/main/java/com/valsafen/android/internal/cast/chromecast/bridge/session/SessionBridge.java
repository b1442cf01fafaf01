/*
 * Exposes one Chromecast cast session to JavaScript through @JavascriptInterface methods, and
 * keeps JavaScript listener ids for cast state, media loads and namespace messages. A
 * SessionManagerListener tracks the session: onSessionStarting adopts a session only while a
 * session request callback id is set. Later events act only on that same session object, and an
 * end or a failed start stops the bridge. Session work is posted to a main-looper handler, mostly
 * wrapped with an error callback. setStatus notifies cast listeners when status changes, while
 * updateInternalStatus assigns silently. Stopping clears the session, its listeners and the media
 * bridge.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.CastAudioManager;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.SessionListener;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.PendingResultHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaBridge;
import com.valsafen.android.internal.util.AsyncListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionBridge {
    /**
     * Wait passed to PendingResultHelper for a media load result in MediaLoadTask.run.
     */
    static final int MEDIA_SESSION_WAIT_TIME = 10000;

    @NonNull
    private final SessionManager sessionManager;

    /**
     * Assigned only through setSession, which tears down the previous session's listeners before
     * replacing it.
     */
    @Nullable
    CastSession session;
    /**
     * Replaced by MediaLoadTask after each successful load. It is dropped when the session changes
     * or the bridge is destroyed.
     */
    MediaBridge mediaBridge;

    final JavaScriptCallbackHandler callbackHandler;
    final CastBridgeJsListenerHandler listenerCallbackHandler;
    final IllegalCastStateExceptionHandler illegalStateExceptionHandler;
    final CastAudioManager castAudioManager;
    private final SessionListener sessionListener;

    private final Cast.Listener castListener = new BridgeSessionCastListener();

    private final SessionManagerListener<CastSession> castSessionManagerListener = new BridgeSessionManagerListener();

    /**
     * Maps each namespace to JavaScript listener ids. The native callback is registered with the
     * session when a namespace gets its first id, and unregistered when it loses its last id.
     */
    private final Map<String, List<Integer>> messageListeners = new HashMap<>();
    @NonNull
    private final Cast.MessageReceivedCallback nativeMessageListener = new Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            // Every id registered for the message's namespace is called with the namespace and
            // message. Namespaces without ids are ignored.
            List<Integer> listenerIds = messageListeners.get(namespace);
            if (listenerIds != null) {
                for (int listener : listenerIds) {
                    listenerCallbackHandler.call(listener, namespace, message);
                }
            }
        }
    };
    @NonNull
    private final List<Integer> mediaListeners = new ArrayList<>();
    @NonNull
    final List<Integer> castListeners = new ArrayList<>();

    /**
     * -1 means no session request is pending. onSessionStarting adopts a starting session only
     * when this differs from -1.
     */
    public int sessionRequestCallbackId = -1;

    @NonNull
    SessionStatus status = SessionStatus.STOPPED;

    /**
     * The last mute value set through setReceiverMuted or read from the session on a volume
     * change. isMute returns it without asking the receiver.
     */
    private boolean mute = false;
    /**
     * Bound to the main looper, so posted work runs on the main thread in post order.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public SessionBridge(@NonNull SessionManager sessionManager, JavaScriptCallbackHandler callbackHandler, CastBridgeJsListenerHandler listenerCallbackHandler, SessionListener sessionListener, CastAudioManager castAudioManager) {
        super();
        this.sessionManager = sessionManager;
        this.callbackHandler = callbackHandler;
        this.listenerCallbackHandler = listenerCallbackHandler;
        this.sessionListener = sessionListener;
        this.castAudioManager = castAudioManager;
        this.illegalStateExceptionHandler = new IllegalCastStateExceptionHandler();
        // Only CastSession events are received. onDestroy removes this registration.
        sessionManager.addSessionManagerListener(castSessionManagerListener, CastSession.class);
    }

    private boolean isAlive() {
        return status != SessionStatus.STOPPED;
    }

    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * An IllegalStateException thrown on the main thread answers callbackId with an error and goes
     * to the non-fatal handler, instead of escaping the handler loop.
     */
    private void postToMainWErrorCB(final Runnable runnable, final int callbackId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (IllegalStateException e) {
                    callbackHandler.error(callbackId);
                    illegalStateExceptionHandler.onIllegalStateException(e);
                }
            }
        });
    }

    /**
     * Does nothing without a session. It routes audio to cast, refreshes status silently, and then
     * notifies every cast listener explicitly, because updateInternalStatus notifies no one.
     */
    public void onResume() {
        if (session != null) {
            castAudioManager.setAudioStreamToCast();
            updateInternalStatus();
            AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), status, DoneCallback.NOOP_DONECALLBACK);
        }
    }

    public void onPause() {

    }

    /**
     * Builds one AsyncListener per id. Each passes isAlive as it is when it runs, not the status
     * argument, and forwards the done callback to the JavaScript handler.
     */
    final List<AsyncListener<SessionStatus>> createAsyncListeners(List<Integer> listenerIds) {
        List<AsyncListener<SessionStatus>> listeners = new ArrayList<>();
        for (final int listenerId : listenerIds) {
            AsyncListener<SessionStatus> asyncListener = new AsyncListener<SessionStatus>() {
                @Override
                public void listen(SessionStatus status, DoneCallback callback) {
                    listenerCallbackHandler.handleWithCallback(listenerId, callback, isAlive());
                }
            };
            listeners.add(asyncListener);
        }
        return listeners;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public MediaBridge getCurrentMediaBridge() {
        return mediaBridge;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getStatus() {
        return status == null ? SessionStatus.STOPPED.name() : status.name();
    }

    private void setStatus(SessionStatus status) {
        setStatus(status, DoneCallback.NOOP_DONECALLBACK);
    }

    /**
     * Only a real change notifies cast listeners, and the done callback then goes to
     * AsyncListenerExecutor with them. When the status is unchanged, the done callback runs at
     * once. For example, setSessionStopped while already STOPPED clears the session immediately.
     */
    private void setStatus(SessionStatus status, DoneCallback doneCallback) {
        if (this.status != status) {
            this.status = status;
            AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), status, doneCallback);
        } else {
            doneCallback.handleResult();
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addMediaListener(@NonNull int listenerId) {
        // Duplicates are kept, so an id added twice is called twice by callMediaListeners.
        this.mediaListeners.add(listenerId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addMessageListener(final String namespace, int listenerId) {
        // Without a session the call is treated as fatal, which stops the bridge through
        // killMediaSession.
        if (session == null) {
            illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("Session stopped"), true);
            return;
        }
        if (!messageListeners.containsKey(namespace)) {
            messageListeners.put(namespace, new ArrayList<Integer>());
        }
        // An empty list means no native callback is registered for this namespace. That holds for
        // a new namespace and for one whose ids were all removed, because the key stays in the
        // map.
        if (messageListeners.get(namespace).isEmpty()) {
            onMessageListenerAddedForNewNameSpace(namespace);
        }
        messageListeners.get(namespace).add(listenerId);
    }

    /**
     * Runs on the main thread. The session field is read when the runnable runs, not when it is
     * posted; a session cleared by then has nothing to register on. A failure to register is fatal.
     */
    private void onMessageListenerAddedForNewNameSpace(final String newNameSpace) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (session == null) {
                    return;
                }
                try {
                    session.setMessageReceivedCallbacks(newNameSpace, nativeMessageListener);
                } catch (IOException e) {
                    illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException(e.getMessage()), true);
                } catch (IllegalStateException e) {
                    illegalStateExceptionHandler.onIllegalStateException(e, true);
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeMessageListener(final String namespace, int listenerId) {
        if (session == null) {
            illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("Session stopped"), true);
            return;
        }
        if (!messageListeners.containsKey(namespace)) {
            return;
        }
        // Boxing selects List.remove(Object), so the id value is removed rather than an index.
        // With list [5] and id 5, remove(5) would treat 5 as an index and throw.
        messageListeners.get(namespace).remove(new Integer(listenerId));
        if (messageListeners.get(namespace).isEmpty()) {
            onNoMoreMessageListenersForNameSpace(namespace);
        }
    }

    private void onNoMoreMessageListenersForNameSpace(final String namespace) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                // A session cleared by then has already dropped its callbacks. Failures while
                // unregistering are ignored.
                if (session == null) {
                    return;
                }
                try {
                    session.removeMessageReceivedCallbacks(namespace);
                } catch (IOException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addCastListener(@NonNull int listenerId) {
        this.castListeners.add(listenerId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeCastListener(@NonNull int listenerId) {
        // Boxed so the id value, not an index, is removed; only its first occurrence goes.
        this.castListeners.remove(new Integer(listenerId));
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void loadMedia(String loadRequest, final int callbackId) {
        try {
            // Invalid JSON is answered right here with LOAD_MEDIA_FAILED, and no task is posted.
            JSONObject loadRequestObj = new JSONObject(loadRequest);
            // A request without "autoplay" plays on load.
            boolean autoplay = loadRequestObj.optBoolean("autoplay", true);
            // Seconds become milliseconds for MediaLoadOptions: "currentTime": 12 gives 12000, and
            // a missing value gives 0.
            long currentTime = loadRequestObj.optLong("currentTime", 0L) * 1000L;
            JSONObject customData = loadRequestObj.optJSONObject("customData");
            postToMainWErrorCB(new MediaLoadTask(this, customData, callbackId, loadRequestObj, autoplay, currentTime), callbackId);
        } catch (JSONException e) {
            callbackHandler.error(callbackId, ErrorCode.LOAD_MEDIA_FAILED, "bad json object passed for loadRequestJSON");
        }
    }

    final void callMediaListeners() {
        // Each media listener is called with no arguments. MediaLoadTask calls this after a
        // successful load.
        for (int mediaListenerId : mediaListeners) {
            listenerCallbackHandler.call(mediaListenerId, new String[0]);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void sendMessage(final String nameSpace, final String message, final int callbackId) {
        postToMainWErrorCB(new Runnable() {

            @Override
            public void run() {
                PendingResult<Status> statusPendingResult = null;
                // Sends only with a session, a remote media client and a status other than
                // STOPPED. Otherwise the callback gets an error.
                if (session != null && session.getRemoteMediaClient() != null && isAlive()) {
                    statusPendingResult = session.sendMessage(nameSpace, message);
                }
                if (statusPendingResult != null) {
                    // The JavaScript callback completes on the send result, with the default
                    // three-second timeout.
                    PendingResultHelper.handleResultCallbackWithId(callbackId, statusPendingResult, PendingResultHelper.STD_MAX_MILLIS_WAIT_FOR_CALLBACK, callbackHandler);
                } else {
                    callbackHandler.error(callbackId);
                }
            }
        }, callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setReceiverMuted(final boolean muted, final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    try {
                        // mute is stored only after setMute returns without throwing. The callback
                        // is answered through the done callback, once cast listeners have been
                        // handed the current status.
                        session.setMute(muted);
                        mute = muted;
                        AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), status, new DoneCallback() {
                            @Override
                            public void handleResult() {
                                callbackHandler.handle(callbackId);
                            }
                        });
                    } catch (IllegalStateException e) {
                        callbackHandler.error(callbackId, null, e.getMessage());
                        illegalStateExceptionHandler.onIllegalStateException(e);
                    } catch (IOException e) {
                        // An IOException is reported to the callback only and is not passed to the
                        // exception handler.
                        callbackHandler.error(callbackId, null, e.getMessage());
                    }
                } else {
                    callbackHandler.error(callbackId);
                }
            }
        }, callbackId);
    }


    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getVolume() {
        return 1.0;
    }


    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isMute() {
        return this.mute;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endSession(final boolean stopCasting, final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // The manager ends the session only if this bridge's session is still the
                // manager's current one. After that the bridge stops and the callback is answered
                // in every case, even without a session.
                if (session != null && sessionManager.getCurrentCastSession() == session) {
                    sessionManager.endCurrentSession(stopCasting);
                }
                killMediaSession();
                callbackHandler.handle(callbackId);
            }
        }, callbackId);

    }

    public boolean hasCastSession() {
        return this.session != null;
    }

    /**
     * Passing the same object does nothing. Listener teardown runs while this.session still holds
     * the old session, because clearSessionSpecificListeners unregisters from this.session.
     */
    private void setSession(CastSession session) {
        if (this.session == session) {
            return;
        }
        if (this.session != null) {
            clearSessionSpecificListeners();
            if (mediaBridge != null) {
                mediaBridge.onSessionKilled();
                mediaBridge = null;
            }
        }
        this.session = session;
    }

    private void clearSessionSpecificListeners() {
        // The JavaScript ids are cleared even without a session, so cast and media listeners must
        // be added again for the next session.
        this.castListeners.clear();
        this.mediaListeners.clear();
        if (this.session != null) {
            this.session.removeCastListener(castListener);
            for (String namespace : messageListeners.keySet()) {
                try {
                    // IOExceptions are ignored, so every namespace gets a removal attempt.
                    this.session.removeMessageReceivedCallbacks(namespace);
                } catch (IOException e) {
                }
            }
        }
        this.messageListeners.clear();
    }

    public CastDevice getCastDevice() {
        return this.session == null ? null : this.session.getCastDevice();
    }

    public void setSessionStopped() {
        // Cast listeners are notified of STOPPED while the session is still set, and the session
        // is cleared in the done callback. When the status is already STOPPED, the session is
        // cleared at once.
        this.setStatus(SessionStatus.STOPPED, new DoneCallback() {
            @Override
            public void handleResult() {
                setSession(null);
            }
        });
    }

    public void onDestroy() {
        // Stops first, then unregisters from the session manager and from the global Chromecast
        // registry.
        this.setSessionStopped();
        this.sessionManager.removeSessionManagerListener(castSessionManagerListener, CastSession.class);
        GlobalChromecastImpl.getInstance().unRegisterSessionBridge(this);
        mediaBridge = null;
    }

    /**
     * Assigns without notifying listeners. A disconnected or suspended session is DISCONNECTED; any
     * other unmatched state maps to STOPPED.
     */
    private void updateInternalStatus() {
        SessionStatus updatedStatus = SessionStatus.STOPPED;

        if (session != null) {
            // Checked in this order, so a session reporting both connected and connecting counts
            // as CONNECTED.
            if (session.isConnected()) {
                updatedStatus = SessionStatus.CONNECTED;
            } else if (session.isConnecting()) {
                updatedStatus = SessionStatus.CONNECTING;
            } else if (session.isDisconnected() || session.isSuspended()) {
                updatedStatus = SessionStatus.DISCONNECTED;
            }
        }

        this.status = updatedStatus;
    }

    public void onSessionStarted(CastSession castSession, String sessionId) {
        // The session is set before addCastListener, which reads this.session. Status is then
        // refreshed without notifying cast listeners.
        this.setSession(castSession);
        this.sessionListener.notifySessionStarted(castSession, sessionId);
        this.session.addCastListener(castListener);
        this.updateInternalStatus();
    }

    public void killMediaSession() {
        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", "SessionBridge killMediaSession called sessionID" + (this.session != null ? this.session.getSessionId() : "no session") + "]");
        }
        // Stopping the session also ends the media bridge, through setSession(null).
        this.setSessionStopped();
    }

    public int getSessionRequestCallbackId() {
        return sessionRequestCallbackId;
    }

    public void setSessionRequestCallbackId(int sessionRequestCallbackId) {
        this.sessionRequestCallbackId = sessionRequestCallbackId;
    }

    /**
     * A non-fatal exception is only logged at debug level. A fatal one stops the bridge through
     * killMediaSession.
     */
    public class IllegalCastStateExceptionHandler {
        public void onIllegalStateException(IllegalStateException e) {
            this.onIllegalStateException(e, false);
        }

        public void onIllegalStateException(IllegalStateException e, boolean fatal) {
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", " onIllegalStateException e.getMessage() [" + e.getMessage() + "], fatal [" + fatal + "]");
            }
            if (fatal) {
                killMediaSession();
            }
        }

    }

    private void callJsCastListeners() {
        for (int castListenerId : castListeners) {
            // Each cast listener is called at once with isAlive, without the done callback that
            // setStatus uses.
            listenerCallbackHandler.call(castListenerId, isAlive());
        }
    }

    /**
     * Each event refreshes status silently and then calls the JavaScript cast listeners. The first
     * three events do this directly, and the last three post it to the main handler.
     */
    private class BridgeSessionCastListener extends Cast.Listener {
        @Override
        public void onActiveInputStateChanged(int i) {
            updateInternalStatus();
            callJsCastListeners();
        }

        @Override
        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", "BridgeSessionCastListener onApplicationMetadataChanged, applicationMetadata [" + applicationMetadata + "]");
            }
            updateInternalStatus();
            callJsCastListeners();
        }

        @Override
        public void onStandbyStateChanged(int i) {
            updateInternalStatus();
            callJsCastListeners();
        }

        @Override
        public void onApplicationStatusChanged() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    updateInternalStatus();
                    callJsCastListeners();
                }
            });
        }

        @Override
        public void onApplicationDisconnected(int i) {
            postToMain(
                    new Runnable() {
                        @Override
                        public void run() {
                            updateInternalStatus();
                            // We just notify about the disconnect
                            callJsCastListeners();
                        }
                    }
            );

        }

        @Override
        public void onVolumeChanged() {
            postToMain(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (session != null) {
                                    // The mute flag is refreshed from the receiver. An
                                    // IllegalStateException is non-fatal here, and status is still
                                    // refreshed afterward.
                                    mute = session.isMute();
                                }
                            } catch (IllegalStateException e) {
                                illegalStateExceptionHandler.onIllegalStateException(e);
                            }
                            updateInternalStatus();
                            callJsCastListeners();
                        }
                    }
            );
        }
    }

    /**
     * A session is adopted only in onSessionStarting, and only while a session request id is set.
     * The other events compare against the adopted session object, so sessions the bridge never
     * adopted are ignored.
     */
    private class BridgeSessionManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", "SessionBridge CastSessession.Listener onSessionStarted, sessionID [" + castSession.getSessionId() + "]");
            }
            // Runs only for a session already adopted in onSessionStarting.
            if (SessionBridge.this.session == castSession) {
                SessionBridge.this.onSessionStarted(castSession, s);
            }
        }

        @Override
        public void onSessionStartFailed(final CastSession castSession, final int error) {//CastSessionError
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", "SessionBridge CastSessession.Listener onSessionStartFailed, sessionID [" + castSession.getSessionId() + "]");
            }
            if (SessionBridge.this.session == castSession) {
                // The bridge stops first. The failure is then reported and the session dropped in
                // the done callback, so listeners see STOPPED while the session is still set.
                SessionBridge.this.setStatus(SessionStatus.STOPPED, new DoneCallback() {
                    @Override
                    public void handleResult() {
                        SessionBridge.this.sessionListener.notifySessionStartFailed(castSession, error);
                        SessionBridge.this.setSession(null);
                    }
                });
            }
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
            /**
             * do not mess with session status here, we will be killing the media anyway when its ended.
             */
        }

        @Override
        public void onSessionEnded(CastSession castSession, int i) {//CastSessionError
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", "SessionBridge CastSessession.Listener onSessionStarted, sessionID [" + castSession.getSessionId() + "]");
            }
            // Only the end of this bridge's own session stops it.
            if (SessionBridge.this.session == castSession) {
                SessionBridge.this.killMediaSession();
            }
        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {

        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {

        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int i) {//CastSessionError

        }

        @Override
        public void onSessionSuspended(CastSession castSession, int i) {

        }

        @Override
        public void onSessionStarting(CastSession castSession) {
            if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                Log.d("CHROMECASTBRIDGE", "SessionBridge CastSessession.Listener onSessionStarting, sessionID [" + castSession.getSessionId() + "]");
            }
            // Adopts the starting session and sets its status silently. JavaScript listeners hear
            // about it later, through cast events or onResume.
            if (SessionBridge.this.sessionRequestCallbackId != -1) {
                SessionBridge.this.setSession(castSession);
                SessionBridge.this.updateInternalStatus();
            }
        }

    }
}
