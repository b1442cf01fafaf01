/*
 * Receives one success flag once an awaited pending result settles.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.pendingresult;

public interface AlwaysCalledResultCallback {
    void onResult(boolean success);
}
