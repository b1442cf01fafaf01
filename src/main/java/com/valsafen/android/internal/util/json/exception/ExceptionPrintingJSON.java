package com.valsafen.android.internal.util.json.exception;

import android.util.Log;

import org.json.JSONException;

/*
 * In order to ease use of JSON we need a central place where we can handle exceptions so that the rest of
 * the code can ignore this issue
 *
 */
class ExceptionPrintingJSON {

    /**
     * Logs and swallows the exception. Each caller then returns its own fallback value instead of
     * throwing.
     */
    protected void handleException(JSONException e) {
        Log.e("JSONERROR", "", e);
    }

}
