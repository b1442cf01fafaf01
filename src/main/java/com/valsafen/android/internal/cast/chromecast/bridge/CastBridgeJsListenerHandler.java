/*
 * Invokes registered JS listeners by id through chromecastListenerCallbackHandler.handle, with
 * either String or Boolean arguments. The call overloads pass a no-op DoneCallback, and
 * handleWithCallback lets a caller act once the script has run.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.webkit.ValueCallback;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.util.JavaScript;

public class CastBridgeJsListenerHandler {
    private final JavaScript javaScript;

    public CastBridgeJsListenerHandler(JavaScript javaScript) {
        this.javaScript = javaScript;
    }

    public void call(int callbackId, String... args) {
        handleWithCallback(callbackId, DoneCallback.NOOP_DONECALLBACK, args);
    }

    public void call(int callbackId, Boolean... args) {
        handleWithCallback(callbackId, DoneCallback.NOOP_DONECALLBACK, args);
    }

    public void handleWithCallback(int callbackId, final DoneCallback doneCallback, String... args) {
        handleWithCallbackInternal(callbackId, doneCallback, args);
    }

    public void handleWithCallback(int callbackId, final DoneCallback doneCallback, Boolean... args) {
        handleWithCallbackInternal(callbackId, doneCallback, args);
    }

    private void handleWithCallbackInternal(int callbackId, final DoneCallback doneCallback, Object[] args) {
        // The serialized arguments are appended directly after the id, using a comma as separator.
        // doneCallback runs when the ValueCallback receives the script's result, whatever that
        // result is.
        javaScript.execute("chromecastListenerCallbackHandler.handle(" + callbackId
                + com.valsafen.android.internal.bridge.JavaScriptCallbackHandler.serialize(args, ",") + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                doneCallback.handleResult();
            }
        });

    }

}
