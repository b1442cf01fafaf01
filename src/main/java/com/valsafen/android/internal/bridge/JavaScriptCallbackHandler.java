package com.valsafen.android.internal.bridge;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;

/**
 * Sends callback results and errors to a named JavaScript object by building call strings and
 * executing them.
 */
public class JavaScriptCallbackHandler {

    private final JavaScript javaScript;
    private final String callbackHandlerName;

    public JavaScriptCallbackHandler(JavaScript javaScript, String callbackHandlerName) {
        this.javaScript = javaScript;
        this.callbackHandlerName = callbackHandlerName;
    }

    @NonNull
    public static String serialize(Object[] values, String separator) {
        // Every value gets a leading separator, so the output starts with it: ["a", null] with ","
        // gives ,"a",null, and an empty array gives an empty string.
        String result = "";
        for (int i = 0; i < values.length; i++) {
            result += separator + new Gson().toJson(values[i]);
        }
        return result;
    }

    public void handle(int callbackId, String... values) {
        // Values are JSON-encoded again, so handle(3, "ok") runs name.handle(3,"ok") and handle(3)
        // runs name.handle(3).
        javaScript.execute(callbackHandlerName + ".handle(" + callbackId + serialize(values, ",") + ")");
    }

    public void error(int callbackId) {
        error(callbackId, null, null);
    }

    public void error(int callbackId, ErrorCode code, String message) {
        javaScript.execute(
                callbackHandlerName + ".error(" + callbackId +
                serialize(new String[]{code == null ? null : code.name(), message}, ",") + ")"
        );
    }

}
