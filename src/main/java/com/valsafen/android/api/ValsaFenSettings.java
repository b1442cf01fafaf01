package com.valsafen.android.api;

/**
 * Settings of a ValsaFenView.
 */
public interface ValsaFenSettings {

    /**
     * @return Whether full screen follows the device orientation.
     */
    boolean isFullScreenOrientationCoupled();

    /**
     * Couples (or decouples) full screen to the device orientation: landscape enters full screen,
     * portrait leaves it.
     */
    void setFullScreenOrientationCoupled(boolean enabled);
}
