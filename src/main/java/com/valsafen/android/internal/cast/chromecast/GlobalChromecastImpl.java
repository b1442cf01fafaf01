/*
 * Process-wide Chromecast session control and coordination between players. startSession finds the
 * last resumed activity through CurrentActivityHelper, gets the shared CastContext and shows a
 * route picker only when no cast session is active. stopSession ends the session through the
 * context saved by startSession, so it only works after startSession got that far. SessionBridges
 * register here; when one reports a media load, every other registered bridge is told to kill its
 * media session.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.SessionBridge;
import com.valsafen.android.internal.cast.chromecast.util.MediaRouteDialog;

import java.util.ArrayList;
import java.util.List;

public class GlobalChromecastImpl implements GlobalChromecast {

    private static GlobalChromecastImpl singleton;
    private CastContext castContext;
    private final List<SessionBridge> sessionBridges = new ArrayList<>();

    private GlobalChromecastImpl() {

    }

    public static GlobalChromecastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalChromecastImpl();
        }
        return singleton;
    }

    @Override
    public void startSession() {
        CurrentActivityHelper currentActivityHelper = CurrentActivityHelper.getInstance();
        // Each of these two checks logs an error and returns without showing any dialog.
        if (currentActivityHelper == null) {
            Log.e(ChromecastImpl.LOG_TAG,"Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity");
            return;
        }
        Activity currentActivity = currentActivityHelper.getLastResumedActivity();
        if (currentActivity == null) {
            Log.e(ChromecastImpl.LOG_TAG, "Tried to call startSession(), but cannot start a session because no Activity is currently active.");
            return;
        }
        // Saved in the field so stopSession can use it later.
        castContext = CastContext.getSharedInstance(currentActivity);
        // With a session already active nothing is shown and no new session is started.
        if (castContext.getSessionManager().getCurrentCastSession() == null) {
            MediaRouteDialog.createDialog(MediaRouter.getInstance(currentActivity), castContext.getMergedSelector(), currentActivity).show();
        }
    }

    @Override
    public void stopSession() {
        if (castContext == null) {
            Log.e(ChromecastImpl.LOG_TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.");
            return;
        }
        // Passing true also asks the receiver to stop its application, not just to disconnect.
        castContext.getSessionManager().endCurrentSession(true);
    }

    public void registerSessionBridge(SessionBridge sessionBridge) {
       // Duplicates are allowed; remove drops only one occurrence.
       this.sessionBridges.add(sessionBridge);
    }
    public void unRegisterSessionBridge(SessionBridge sessionBridge) {
        this.sessionBridges.remove(sessionBridge);
    }

    /**
     * Called by a bridge after it loads media, so that bridge becomes the only one keeping a media
     * session.
     */
    public void onMediaLoadCalled(SessionBridge caller) {
        callMediaLoadListeners(caller);
    }

    private void callMediaLoadListeners(SessionBridge caller) {
        // call killMediaSession on each sessionBridge that isn't the caller. Call killMediaSession on the caller itself is not allowed.
        for (SessionBridge sessionBridge: this.sessionBridges) {
            // Compared by reference, so only the calling instance is skipped.
            if (sessionBridge != caller) {
                sessionBridge.killMediaSession();
            }
        }
    }
 }
