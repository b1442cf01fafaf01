package com.valsafen.android.internal.webview;

/**
 * Told once when the player page reaches a load step (player created, user scripts run).
 */
public interface OnLoadStoppedListener {

    void handleEvent();
}
