package com.valsafen.android.internal.bridge;

import android.util.Base64;

/**
 * Answers a JavaScript callback with bytes, sent as one Base64 string (no line breaks).
 */
public class BytesJavaScriptCallback extends JavaScriptCallback<byte[]> {

    public BytesJavaScriptCallback(int callbackId, JavaScriptCallbackHandler handler, byte[] defaultValue) {
        super(callbackId, handler, defaultValue);
    }

    @Override
    protected String serialize(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }
}
