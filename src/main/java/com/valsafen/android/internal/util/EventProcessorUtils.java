/*
 * Helpers for event JSON that comes from the web layer. Each wraps a raw JSONObject in
 * ExceptionPrintingJSONObject and reads values from the event's nested "liteData" object. The cue
 * and track helpers build JavaScript expressions that look up mirrored objects by their
 * "jsObjectRefId".
 */
package com.valsafen.android.internal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class EventProcessorUtils {
    @Nullable
    public static String extractJsCueObjectRef(ExceptionPrintingJSONObject cueObject) {
        int value = cueObject.getInt("jsObjectRefId");
        // -1 means the JS object has no mirror entry, so no expression is built. For example, id 7
        // gives "valsafenEventProcessors.cueMirroringMap.get(7)".
        if (value == -1) return null;
        return "valsafenEventProcessors.cueMirroringMap.get(" + value + ")";
    }

    @Nullable
    public static String extractJsCueObjectRef(JSONObject cueObject) {
        // Wraps the raw object and applies the same -1 rule and expression format as the wrapper
        // overload.
        return extractJsCueObjectRef(new ExceptionPrintingJSONObject(cueObject));
    }

    @Nullable
    public static String extractJsTrackObjectRef(ExceptionPrintingJSONObject trackObject) {
        // Same -1 rule as for cues, but the lookup targets the track map. For example, id 3 gives
        // "valsafenEventProcessors.trackMirroringMap.get(3)".
        int value = trackObject.getInt("jsObjectRefId");
        if (value == -1) return null;
        return "valsafenEventProcessors.trackMirroringMap.get(" + value + ")";
    }

    public static int extractLiteEventTrackUid(JSONObject liteEvent) {
        ExceptionPrintingJSONObject trackObject = extractLiteEventTrack(new ExceptionPrintingJSONObject(liteEvent));
        // Reads the path liteData.track.uid.
        return trackObject.getInt("uid");
    }

    @NonNull
    public static ExceptionPrintingJSONObject extractLiteEventTrack(ExceptionPrintingJSONObject liteEvent) {
        return extractJSONObjectFromLiteData(liteEvent, "track");
    }

    public static ExceptionPrintingJSONArray extractJSONArrayFromLiteData(ExceptionPrintingJSONObject liteEvent,
                                                                          String key) {
        // Each call reads "liteData" from the event again, so repeated extractions on one event
        // each rebuild that wrapper.
        return new ExceptionPrintingJSONArray(getLiteDataJson(liteEvent).getJSONArray(key));
    }

    public static ExceptionPrintingJSONObject extractJSONObjectFromLiteData(ExceptionPrintingJSONObject liteEvent,
                                                                            String key) {
        return new ExceptionPrintingJSONObject(getLiteDataJson(liteEvent).getJSONObject(key));
    }

    public static JSONObject extractJSONObjectFromLiteData(JSONObject liteEvent, String key) {
        return getLiteDataJson(new ExceptionPrintingJSONObject(liteEvent)).getJSONObject(key);
    }


    /**
     * For enum types, the key's value is read as a plain string and handed to Gson. For any other
     * type, the nested object is turned back into JSON text and Gson maps it onto the type, with a
     * new Gson instance made per call.
     */
    public static <E> E parseObjectFromLiteData(ExceptionPrintingJSONObject liteEvent, String key, Class<E> type) {
        String jsonDataStr;
        if (type.isEnum()) {
            jsonDataStr = getLiteDataJson(liteEvent).getString(key);
        } else {
            jsonDataStr = getLiteDataJson(liteEvent).getJSONObject(key).toString();
        }
        return new Gson().fromJson(jsonDataStr, type);
    }

    public static boolean extractBooleanFromLiteData(ExceptionPrintingJSONObject liteEvent, String key) {
        return getLiteDataJson(liteEvent).getBoolean(key);
    }

    @NonNull
    private static ExceptionPrintingJSONObject getLiteDataJson(ExceptionPrintingJSONObject liteEvent) {
        // Every liteData accessor in this class goes through this method, so the "liteData" key
        // name lives here alone.
        return new ExceptionPrintingJSONObject(liteEvent.getJSONObject("liteData"));
    }
}
