/*
 * Waits for a Play services PendingResult away from the calling thread and reports only whether
 * its status succeeded. handleResultCallbackWithId wraps a JavaScriptCallbackHandler in an adapter
 * and hands it to handleResultCallbackWithCustomCallback. That method starts one new thread per
 * call and blocks it in await for at most the given milliseconds. It then logs the kind of status
 * when debug logging is on, and calls the callback exactly once. The class holds no state and
 * cannot be instantiated.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.pendingresult;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;

import java.util.concurrent.TimeUnit;

/**
 * Enables creating AlwaysCalledResultCallbacks from PendingResult objects
 */
public class PendingResultHelper {
    /**
     * Default await limit in milliseconds, used by MediaBridge for every control command.
     */
    public static final int STD_MAX_MILLIS_WAIT_FOR_CALLBACK = 3000;

    private PendingResultHelper() {
    }

    public static void handleResultCallbackWithId(
            final int callbackId,
            final @NonNull PendingResult<? extends Result> result,
            final long maxMillisWait,
            final JavaScriptCallbackHandler callbackHandler) {

        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE",
                    "MediaBridge handleResultCallbackWithId() cb [" + callbackId + "]");
        }
        // The adapter calls handle on the callback id when the result succeeded and error
        // otherwise, so JavaScript hears back either way.
        handleResultCallbackWithCustomCallback(
                callbackId,
                result,
                maxMillisWait,
                new AlwaysCalledResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            callbackHandler.handle(callbackId);
                        } else {
                            callbackHandler.error(callbackId);
                        }
                    }
                });
    }

    public static void handleResultCallbackWithCustomCallback(final int callbackId,
                                                              final @NonNull PendingResult<? extends Result> result,
                                                              final long maxMillisWait,
                                                              final AlwaysCalledResultCallback customResultCallback) {
        // A fresh thread keeps the blocking await off the caller's thread, which may be the main
        // looper when called from MediaBridge.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a timeout, await returns a result whose status is not successful instead of
                // blocking forever, so the callback below still runs.
                Status status = result.await(maxMillisWait, TimeUnit.MILLISECONDS).getStatus();

                if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
                    if (status.isSuccess()) {
                        Log.d("CHROMECASTBRIDGE",
                                "MediaBridge Callback await [" + callbackId + "], success");
                    } else if (status.isCanceled()) {
                        Log.d("CHROMECASTBRIDGE",
                                "MediaBridge Callback await [" + callbackId + "], cancelled");
                    } else if (status.isInterrupted()) {
                        Log.d("CHROMECASTBRIDGE",
                                "MediaBridge Callback await [" + callbackId + "], interrupted");
                    } else {
                        Log.d("CHROMECASTBRIDGE",
                                "MediaBridge Callback await [" + callbackId + "], unknown [ " +
                                        status.toString() + "]");
                    }
                }
                // Canceled, interrupted, timed-out and any other non-success outcomes all reach
                // the callback as false.
                customResultCallback.onResult(status.isSuccess());
            }
        }).start();
    }
}
