/*
 * Builds a CastError from event JSON whose "error" object carries a code name and a description.
 */
package com.valsafen.android.internal.cast.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CastErrorFactory {

    public static CastError createCastError(JSONObject json){
        final ExceptionPrintingJSONObject exceptionPrintingJson = new ExceptionPrintingJSONObject(json);
        final ExceptionPrintingJSONObject errorJson = new ExceptionPrintingJSONObject(exceptionPrintingJson.getJSONObject("error"));

        ErrorCode code = null;
        // The code stays null when the name matches no ErrorCode constant.
        try {
            code = ErrorCode.valueOf(errorJson.getString("code"));
        } catch (IllegalArgumentException iae) {
            // unknown error code
        }

        // optString gives an empty string when the description is missing.
        return new CastError(code, errorJson.getInternalJSONObject().optString("description"));
    }

}
