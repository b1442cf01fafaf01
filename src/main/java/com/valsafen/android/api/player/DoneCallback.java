package com.valsafen.android.api.player;

/**
 * Called once an asynchronous call has been carried out.
 */
public interface DoneCallback {

    /**
     * A callback that does nothing, for calls whose completion nobody waits for.
     */
    DoneCallback NOOP_DONECALLBACK = new DoneCallback() {
        @Override
        public void handleResult() {
        }
    };

    void handleResult();
}
