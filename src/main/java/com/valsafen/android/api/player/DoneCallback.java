package com.valsafen.android.api.player;

/**
 * Called once an asynchronous call has been carried out.
 */
public interface DoneCallback {

    void handleResult();
}
