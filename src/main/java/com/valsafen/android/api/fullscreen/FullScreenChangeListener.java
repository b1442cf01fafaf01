package com.valsafen.android.api.fullscreen;

/**
 * Told when the player has entered or left full screen.
 */
public interface FullScreenChangeListener {
    void onEnterFullScreen();

    void onExitFullScreen();
}
