/*
 * Answers one JavaScript request identified by callbackId: the result, or the default when the
 * result is null, is serialized by the subclass and sent through the handler, and errors go to the
 * handler's error call.
 */
package com.valsafen.android.internal.bridge;

public abstract class JavaScriptCallback <T>{

    private final int callbackId;
    private final JavaScriptCallbackHandler handler;
    private final T defaultValue;

    protected JavaScriptCallback(int callbackId, JavaScriptCallbackHandler handler, T defaultValue) {
        this.callbackId = callbackId;
        this.handler = handler;
        this.defaultValue = defaultValue;
    }

    public void onSucces(T result) {
        // If both result and default are null, UNKNOWN is reported; any exception from serialize
        // or from the handler call becomes SERIALIZE_ERROR.
        T value = result != null ? result : defaultValue;
        if (value != null) {
            try {
                String json = serialize(value);
                handler.handle(callbackId, json);
            } catch (Exception e) {
                onError(ErrorCode.SERIALIZE_ERROR, "Failure during serialization");
            }
        } else {
            onError(ErrorCode.UNKNOWN, "Result was null!");
        }
    }

    public void onError(ErrorCode code, String message) {
        handler.error(callbackId, code, message);
    }

    protected abstract String serialize(T value);

}
