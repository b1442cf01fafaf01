package com.valsafen.android.internal.orientation;

/**
 * Turns device rotation into full screen changes of one player view while coupling is on, and
 * gives the orientation of its full screen activity.
 */
public interface OrientationHandler {

    /**
     * @return The ActivityInfo screen orientation of full screen while coupling is off.
     */
    int getNonCoupledScreenFullScreenOrientation();

    /**
     * @return The ActivityInfo screen orientation of full screen while coupling is on.
     */
    int getCoupledFullScreenOrientation();

    void onEnableFullScreenCoupling();

    void onDisableFullScreenCoupling();

    boolean isFullScreenOrientationCoupled();

    void onSwitchToLandscape();

    void onSwitchToPortrait();

    void onDestroy();
}
