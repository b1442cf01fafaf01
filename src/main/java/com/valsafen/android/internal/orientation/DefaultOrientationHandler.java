/*
 * Couples fullscreen to device orientation when coupling is enabled. While coupled, turning to
 * landscape requests fullscreen and turning to portrait exits it. While uncoupled, orientation
 * changes do nothing. onDestroy clears coupling and drops the manager.
 */
package com.valsafen.android.internal.orientation;

import android.content.pm.ActivityInfo;
import android.support.annotation.CallSuper;

import com.valsafen.android.api.fullscreen.FullScreenManager;

public class DefaultOrientationHandler implements OrientationHandler {

    private boolean coupled;
    private FullScreenManager fullScreenManager;
    private int nonCoupledFullScreenOrientation;

    public DefaultOrientationHandler(FullScreenManager fullScreenManager) {
        this.fullScreenManager = fullScreenManager;
        this.nonCoupledFullScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    public int getNonCoupledScreenFullScreenOrientation() {
        return nonCoupledFullScreenOrientation;
    }

    /**
     * Overrides must call super so the coupled flag stays in step with
     * isFullScreenOrientationCoupled and the switch handlers.
     */
    @CallSuper
    @Override
    public void onEnableFullScreenCoupling() {
        coupled = true;
    }

    @CallSuper
    @Override
    public void onDisableFullScreenCoupling() {
        coupled = false;
    }

    @Override
    public void onSwitchToLandscape() {
        if (coupled) {
            fullScreenManager.requestFullScreen();
        }
    }

    @Override
    public void onSwitchToPortrait() {
        if (coupled) {
            fullScreenManager.exitFullScreen();
        }
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return coupled;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag makes the switch handlers skip the manager, which is null from the
        // next line on.
        coupled = false;
        fullScreenManager = null;
    }

    @Override
    public int getCoupledFullScreenOrientation() {
        // Coupled mode uses the same user landscape orientation that the constructor sets as the
        // non-coupled default.
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }
}
