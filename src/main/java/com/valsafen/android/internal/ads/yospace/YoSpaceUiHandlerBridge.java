package com.valsafen.android.internal.ads.yospace;

import android.os.Handler;
import android.os.Looper;

import com.yospace.android.hls.analytic.Session;

/**
 * Moves YoSpace's advert break notices onto the UI thread and keeps, there, whether the ad UI is
 * shown for the current session.
 */
public class YoSpaceUiHandlerBridge {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Session session;
    private boolean adUiShown;

    /**
     * A new session replaces the previous one, whose ad UI is cleared.
     */
    public void addSession(Session session) {
        this.session = session;
        clearAdUi();
    }

    public void onAdBreakStart() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adUiShown = session != null;
            }
        });
    }

    public void clearAdUi() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adUiShown = false;
            }
        });
    }

    public boolean isAdUiShown() {
        return adUiShown;
    }
}
