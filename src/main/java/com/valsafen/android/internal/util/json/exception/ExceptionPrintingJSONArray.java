/*
 * Wraps a JSON array so that bad input and failed element reads are logged through the parent
 * class and replaced by empty values instead of thrown.
 */
package com.valsafen.android.internal.util.json.exception;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionPrintingJSONArray extends ExceptionPrintingJSON {

    @NonNull
    private final JSONArray jsonArray;

    public ExceptionPrintingJSONArray(JSONArray jsonArray) {
        // A null array becomes an empty one, so the field is never null.
        this.jsonArray = jsonArray == null ? new JSONArray() : jsonArray;
    }

    public ExceptionPrintingJSONArray(String jsonString) {
        JSONArray theArray;
        try {
            theArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            handleException(e);
            theArray = new JSONArray();
        }
        this.jsonArray = theArray;
    }

    public JSONArray getInternalJsonArray() {
        return jsonArray;
    }

    /**
     * An index out of range or a non-object element is logged and yields a new empty object that
     * is not added to the array.
     */
    @NonNull
    public JSONObject getJSONObject(int position) {
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            handleException(e);
        }
        return new JSONObject();
    }

    public int length () {
        return jsonArray.length();
    }
}
