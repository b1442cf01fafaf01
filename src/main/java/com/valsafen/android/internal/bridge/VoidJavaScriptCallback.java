/*
 * Reports success with no value, or an error, for one JavaScript callback id through the shared
 * handler; success calls handle with only the id.
 */
package com.valsafen.android.internal.bridge;

public class VoidJavaScriptCallback {

    private int callbackId;
    private JavaScriptCallbackHandler handler;

    public VoidJavaScriptCallback(int callbackId, JavaScriptCallbackHandler handler) {
        this.callbackId = callbackId;
        this.handler = handler;
    }

    public void onSucces() {
        handler.handle(callbackId);
    }

    public void onError(ErrorCode errorCode, String errorMessage) {
        handler.error(callbackId, errorCode, errorMessage);
    }
}
