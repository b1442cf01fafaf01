package com.valsafen.android.internal.player.track.texttrack.cue;

import android.support.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

/**
 * Builds cue objects from the JSON cue the player sends. TTML cues get their own subclass; every
 * other type gets the base class.
 */
public class TextTrackCueFactory {

    /**
     * Create a TextTrackCue.
     *
     * @param playerEventDispatcher the event dispatcher
     * @param jsObjectRef           the js object ref
     * @param cue                   the json representation of the cue
     * @param type                  the TextTrackCue type
     * @return the cue
     */
    public static TextTrackCueImpl createTextTrackCue(@NonNull PlayerEventDispatcher playerEventDispatcher, String jsObjectRef, JSONObject cue, @NonNull TextTrackType type) {
        // The wrapper supplies the id and the copy of the "content" field. Times come from
        // optDouble, which gives NaN when a key is missing. NaN never equals itself, so such a cue
        // never matches in equals.
        ExceptionPrintingJSONObject exceptionPrintingCue = new ExceptionPrintingJSONObject(cue);
        switch (type) {
            // Only TTML cues carry a TtmlType, which tells image content from text content.
            case TTML: {
                return new TextTrackTtmlCueImpl(
                        playerEventDispatcher,
                        jsObjectRef,
                        exceptionPrintingCue.getString("id"),
                        cue.optDouble("startTime"),
                        cue.optDouble("endTime"),
                        exceptionPrintingCue.createCopy(new String[]{"content"}),
                        TtmlType.from(cue.optString("ttmlType"))
                );
            }
            // Every other type lands here, including NONE, which the dummies use.
            default: {
                return new TextTrackCueImpl(
                        playerEventDispatcher,
                        jsObjectRef,
                        exceptionPrintingCue.getString("id"),
                        cue.optDouble("startTime"),
                        cue.optDouble("endTime"),
                        exceptionPrintingCue.createCopy(new String[]{"content"})
                );
            }
        }
    }

    /**
     * Creates a dummy TextTrackCue without an event dispatcher based on a JSONObject.
     *
     * @param textTrackCue the json representation of the cue
     * @return the TextTrackCue
     */
    public static TextTrackCue createTextTrackCueDummy(JSONObject textTrackCue) {
        //TextTracks are of type none in the context of the dummies
        return createTextTrackCue(null, null, textTrackCue, TextTrackType.NONE);
    }

}
