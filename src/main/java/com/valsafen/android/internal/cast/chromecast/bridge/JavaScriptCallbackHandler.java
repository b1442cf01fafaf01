/*
 * Answers JS requests by calling handle or error on a named JS handler object, passing the
 * callback id and JSON-encoded arguments.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;

public class JavaScriptCallbackHandler {
    
    private final JavaScript javaScript;
    private final String callbackHandlerName;

    public JavaScriptCallbackHandler(JavaScript javaScript, String callbackHandlerName) {
        this.javaScript = javaScript;
        this.callbackHandlerName = callbackHandlerName;
    }

    @NonNull
    static String serialize(Object[] serializedValues, String seperator) {
        String output = "";
        for(int i = 0; i < serializedValues.length; ++i) {
            output = output + seperator + new Gson().toJson(serializedValues[i]);
        }
        return output;
    }

    public void handle(int callbackId, String... args) {
        javaScript.execute(callbackHandlerName + ".handle(" + callbackId + serialize(args, ",") + ")");
    }

    public void error(int callbackId){
        error(callbackId, null, null);
    }
    /**
     * A null code or message is serialized as JSON null, so error(id) produces
     * name.error(id,null,null).
     */
    public void error(int callbackId, ErrorCode errorCode, String errorMessage) {
        javaScript.execute(callbackHandlerName + ".error(" + callbackId
                + serialize(new String[] {
                        errorCode == null? null: errorCode.name(),
                        errorMessage
                }, ",") + ")");
    }
}
