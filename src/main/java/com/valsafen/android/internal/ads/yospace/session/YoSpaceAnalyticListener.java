/*
 * Adapts YoSpace analytic callbacks to YoSpaceUiHandlerBridge, which posts every change to the
 * main looper, so these methods need not run on the UI thread.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.yospace.android.hls.analytic.AnalyticEventListener;

/**
 * Passes a session's advert break start and end to the ad UI.
 */
public class YoSpaceAnalyticListener implements AnalyticEventListener {

    private final YoSpaceUiHandlerBridge uiBridge;

    public YoSpaceAnalyticListener(YoSpaceUiHandlerBridge uiBridge) {
        this.uiBridge = uiBridge;
    }

    @Override
    public void onAdvertBreakStart() {
        uiBridge.onAdBreakStart();
    }

    @Override
    public void onAdvertBreakEnd() {
        // An ending break uses the same reset that a new session triggers, so the ad UI flag ends
        // up false either way.
        uiBridge.clearAdUi();
    }
}
