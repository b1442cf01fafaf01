/*
 * Connects the web player's JavaScript to the Cast framework. The constructor gets the shared
 * CastContext, adds cast-state listeners and creates and registers a SessionBridge; JS then calls
 * initialize with its API config before any receiver availability is reported. requestSession
 * records the JS callback id in the session bridge, then on the main thread either reuses a
 * connected session or shows a route chooser. notifySessionStarted, notifySessionStartFailed and
 * the dialog's cancel handler each answer that id and reset it to -1. Cast-state changes push
 * AVAILABLE or UNAVAILABLE to the configured receiver listener and, while a request is pending,
 * the receiver application id to each receiver action listener.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.chromecast.CastAudioManager;
import com.valsafen.android.internal.cast.chromecast.ChromecastException;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.bridge.session.SessionBridge;
import com.valsafen.android.internal.cast.chromecast.util.MediaRouteDialog;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bridge exposed to the web player's JS. callbackHandler answers one-shot requests by callback id,
 * and jsListenerHandler notifies registered listener ids.
 */
public class ChromecastBridge implements SessionListener {

    /**
     * Sent to JS by name, so renaming a constant changes the string the page receives.
     */
    public enum ReceiverAvailability {
        AVAILABLE,
        UNAVAILABLE,
    }

    public static final String CHROMECAST_BRIDGE_DEBUG_TAG = "CHROMECASTBRIDGE";

    private final CastContext castContext;
    private final CastStateListener castStateListener;
    /**
     * Not final because it is assigned later, inside the runnable posted by
     * addNativeReceiverActionListener.
     */
    private CastStateListener receiverActionStateListener;
    private final MediaRouter mediaRouter;
    private final com.valsafen.android.internal.bridge.JavaScriptCallbackHandler callbackHandler;
    private final CastBridgeJsListenerHandler jsListenerHandler;
    private final Context context;
    private final JavaScript javaScript;

    @NonNull
    private final SessionBridge sessionBridge;
    /**
     * Null until initialize runs, and notifyReceiverListener returns early while it is null.
     */
    private ApiConfig apiConfig;
    /**
     * Copy-on-write because JS interface calls add and remove ids while the main-thread cast-state
     * listener iterates over them.
     */
    private List<Integer> receiverActionListeners = new CopyOnWriteArrayList<>();

    public ChromecastBridge(Context context, JavaScript javaScript) throws ChromecastException {
        try {
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
        } catch (Exception e) {
            throw new ChromecastException("Could not get the Shared CastContext Instance");
        }
        this.context = context;
        this.javaScript = javaScript;
        callbackHandler = new com.valsafen.android.internal.bridge.JavaScriptCallbackHandler(javaScript, "chromecastCallbackHandler");
        jsListenerHandler = new CastBridgeJsListenerHandler(javaScript);
        final SessionManager sessionManager;
        if (castContext == null) {
            throw new ChromecastException("Unable to get session manager");
        }
        // Every cast-state change re-sends receiver availability; before initialize has set
        // apiConfig this does nothing.
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                notifyReceiverListener();
            }
        };
        castContext.addCastStateListener(castStateListener);
        mediaRouter = MediaRouter.getInstance(context);
        sessionManager = castContext.getSessionManager();
        if (sessionManager == null) {
            throw new ChromecastException("Unable to get session manager");
        }

        // Receives this bridge, which implements SessionListener, together with both JS handlers
        // and a new CastAudioManager.
        sessionBridge = new SessionBridge(sessionManager, callbackHandler, jsListenerHandler, this, new CastAudioManager(context));
        GlobalChromecastImpl.getInstance().registerSessionBridge(this.sessionBridge);
        // Comes after sessionBridge is assigned, because the listener it installs reads the
        // pending request id from sessionBridge.
        addNativeReceiverActionListener();
    }

    /**
     * Returns a session only when it is connected and has a remote media client. A null context, a
     * null session manager or any other session state gives null.
     */
    @Nullable
    public static CastSession getCurrentSession(CastContext castContext) {
        if (castContext == null) {
            return null;
        }
        SessionManager sessionManager = castContext.getSessionManager();
        if (sessionManager == null) {
            return null;
        }
        CastSession castSession = sessionManager.getCurrentCastSession();
        if (castSession != null && castSession.isConnected()) {
            if (castSession.getRemoteMediaClient() == null) {
                return null;
            }
            return castSession;
        }
        return null;
    }

    private void addNativeReceiverActionListener() {
        // Posted to the main looper. onDestroy later posts its removal to the same looper, so this
        // addition runs first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiverActionStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        // Loops over every registered id but sends only while a session request is
                        // pending, that is, while the id is not -1. The value sent is the receiver
                        // application id from the cast options.
                        for (int i = 0; i < receiverActionListeners.size(); i++) {
                            if (sessionBridge.getSessionRequestCallbackId() != -1) {
                                String receiverApplicationId = castContext.getCastOptions().getReceiverApplicationId();
                                // An id removed between size() and get(i) makes the copy-on-write
                                // list's get throw; that id is skipped and the loop continues.
                                try {
                                    jsListenerHandler.call(receiverActionListeners.get(i), receiverApplicationId);
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // Do nothing
                                }
                            }
                        }
                    }
                };
                castContext.addCastStateListener(receiverActionStateListener);
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public SessionBridge getSession() {
        return sessionBridge;
    }

    /**
     * Duplicates are kept, so an id added twice is notified twice, and each
     * removeReceiverActionListener call takes out only one occurrence.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addReceiverActionListener(int listener) {
        receiverActionListeners.add(listener);
    }


    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeReceiverActionListener(int listener) {
        // Remove by value, not by index
        receiverActionListeners.remove(new Integer(listener));
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void initialize(final String apiConfig, int callbackId) {
        // Parsing and notifying run on the main thread. apiConfig must be set before
        // notifyReceiverListener, or that call returns early. The JS callback fires only after the
        // first availability push.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ChromecastBridge.this.apiConfig = ApiConfig.from(new ExceptionPrintingJSONObject(apiConfig));
                notifyReceiverListener();
                callbackHandler.handle(callbackId);
            }
        });

    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void requestSession(int callbackId) {
        if (Log.isLoggable(CHROMECAST_BRIDGE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(CHROMECAST_BRIDGE_DEBUG_TAG, "ChromecastBridge requestSession called with callbackId [" + callbackId + "]");
        }
        // Set synchronously on the calling thread, before the posted work runs; a later call
        // replaces any id still waiting for an answer.
        sessionBridge.setSessionRequestCallbackId(callbackId);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CastSession castSession = getCurrentSession(castContext);
                // With no connected session that has a media client, the user picks a route in a
                // dialog over the last resumed activity.
                if (castSession == null) {
                    MediaRouteSelector mediaRouteSelector = castContext.getMergedSelector();
                    Dialog dialog = MediaRouteDialog.createDialog(mediaRouter, mediaRouteSelector,
                            CurrentActivityHelper.getInstance().getLastResumedActivity());
                    dialog.setOnCancelListener(new Dialog.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling reports CANCEL to the pending id and clears it, so a
                            // later session start cannot answer it a second time.
                            callbackHandler.error(sessionBridge.getSessionRequestCallbackId(),
                                    com.valsafen.android.internal.bridge.ErrorCode.CANCEL,
                                    "No route Selected, chooserDialog cancelled");
                            sessionBridge.setSessionRequestCallbackId(-1);
                        }
                    });
                    dialog.show();
                } else {
                    // An already connected session goes straight to the session bridge, and no
                    // chooser is shown.
                    sessionBridge.onSessionStarted(castSession, castSession.getSessionId());
                }
            }
        });
    }

    public void notifyGCastApiAvailable() {
        javaScript.execute("chromecastNotifyApiAvailable()");
    }

    /**
     * Returns the Context given to the constructor, which need not be an Activity.
     */
    public Context getActivity() {
        return this.context;
    }

    public void onResume() {
        sessionBridge.onResume();
    }

    public void onPause() {
        sessionBridge.onPause();
    }

    /**
     * Sends the availability name, AVAILABLE or UNAVAILABLE, to the listener id from the API
     * config.
     */
    public void notifyReceiverListener() {
        if (apiConfig == null) {
            return;
        }
        jsListenerHandler.call(apiConfig.getReceiverListener(), getReceiverAvailability().name());
    }

    @Override
    public void notifySessionStarted(CastSession castSession, String sessionId) {
        // The value -1 means no request is pending. Answering with the device's friendly name and
        // then resetting the id answers each request at most once.
        if (sessionBridge.getSessionRequestCallbackId() != -1) {
            callbackHandler.handle(sessionBridge.getSessionRequestCallbackId(), castSession.getCastDevice().getFriendlyName());
            sessionBridge.setSessionRequestCallbackId(-1);
        }
    }

    @Override
    public void notifySessionStartFailed(CastSession castSession, int errorCode) {
        // Reports SESSION_ERROR for the pending request and clears it, the same way the success
        // path does.
        if (sessionBridge.getSessionRequestCallbackId() != -1) {
            callbackHandler.error(sessionBridge.getSessionRequestCallbackId(),
                    com.valsafen.android.internal.bridge.ErrorCode.SESSION_ERROR, "Starting session failed");
            sessionBridge.setSessionRequestCallbackId(-1);
        }
    }

    /**
     * Any state other than NO_DEVICES_AVAILABLE counts as available, including the connecting and
     * connected states.
     */
    private boolean matchingDeviceAvailable() {
        return castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    public boolean isCasting() {
        return sessionBridge.hasCastSession();
    }

    public ReceiverAvailability getReceiverAvailability() {
        return matchingDeviceAvailable() ? ReceiverAvailability.AVAILABLE: ReceiverAvailability.UNAVAILABLE;
    }

    /**
     * Posted to the main thread. Removes the constructor's and the receiver action state listeners
     * and destroys the session bridge.
     */
    public void onDestroy() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                castContext.removeCastStateListener(castStateListener);
                // By this point receiverActionStateListener has been set, because the constructor
                // posted its setup to this same looper earlier.
                castContext.removeCastStateListener(receiverActionStateListener);
                ChromecastBridge.this.getSession().onDestroy();
            }
        });
    }

}
