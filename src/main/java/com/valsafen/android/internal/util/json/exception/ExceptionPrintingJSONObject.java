/*
 * Wraps a JSON object so that each typed read catches JSONException, logs it through the parent
 * class and returns a fixed fallback instead. Construction from a null object or unparsable text
 * yields an empty object. getNullableLong alone skips logging for one message prefix, which
 * isTypeMismatchBecauseOfNull checks.
 */
package com.valsafen.android.internal.util.json.exception;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionPrintingJSONObject extends ExceptionPrintingJSON {

    private final JSONObject jsonObject;

    public ExceptionPrintingJSONObject(JSONObject jsonObject){
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public ExceptionPrintingJSONObject(String jsonString) {
        JSONObject theObj;
        try {
            theObj = new JSONObject(jsonString);
        } catch (JSONException e) {
            handleException(e);
            theObj = new JSONObject();
        }
        this.jsonObject = theObj;
    }

    public double getDouble(String key) {
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            handleException(e);
        }

        return 0.0;
    }

    public long getLong(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            handleException(e);
        }

        return 0;
    }

    /**
     * Returns null without logging when the exception message starts with "Value null at"; any
     * other failure, such as a missing key or an unconvertible value, is logged and also returns
     * null.
     */
    public Long getNullableLong(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            if (!isTypeMismatchBecauseOfNull(e)) {
                handleException(e); //If the failure is not caused by a null value, then log the exception
            }
        }

        return null;
    }

    public String getString(String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            handleException(e);
        }

        return "";
    }

    public int getInt(String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            handleException(e);
        }

        // -1 is returned both for a stored -1 and for any failure, so callers cannot tell the two
        // apart from the result.
        return -1;
    }

    public boolean getBoolean(String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            handleException(e);
        }

        return false;
    }

    public JSONObject getJSONObject(String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            handleException(e);
        }

        // A new empty object is returned on failure, so edits to it are not reflected in the
        // wrapped object.
        return new JSONObject();
    }

    @NonNull
    public JSONArray getJSONArray(String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            handleException(e);
        }

        return new JSONArray();
    }

    public JSONObject getInternalJSONObject() {
        return jsonObject;
    }

    public Object get(String key) {
        try {
            return jsonObject.get(key);
        } catch (JSONException e) {
            handleException(e);
        }

        // Each failure returns a fresh Object, never null, so there is no shared sentinel to
        // compare against; use has to check presence first.
        return new Object();
    }

    public JSONObject createCopy(String[] keys) {
        try {
            return new JSONObject(jsonObject, keys);
        } catch (JSONException e) {
            handleException(e);
        }

        return new JSONObject();
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

    /**
     * Matches on message text only, so it depends on the wording of the exception thrown by
     * JSONObject.getLong.
     */
    private boolean isTypeMismatchBecauseOfNull(JSONException e) {
        return e.getMessage().startsWith("Value null at");
    }

}
