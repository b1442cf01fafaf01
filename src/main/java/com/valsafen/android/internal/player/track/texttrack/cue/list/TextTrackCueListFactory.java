package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Builds cue lists from the arrays the player sends.
 */
public class TextTrackCueListFactory {

    /**
     * Creates a TextTrackCueList.
     *
     * @param jsCueObjects       - the cue js object references.
     * @param cues               - the cues.
     * @param playerEventDispatcher     - the event dispatcher.
     * @param jsObjectRef     - the js object ref
     * @param type               the TextTrackCue type
     * @return                   the cue list
     */
    public static TextTrackCueListImpl createTextTrackCues(JSONArray jsCueObjects, JSONArray cues, PlayerEventDispatcher playerEventDispatcher, String jsObjectRef, TextTrackType type) {
        List<TextTrackCueImpl> cueList = new ArrayList<>();
        if (cues != null) {
            ExceptionPrintingJSONArray exceptionPrintingCues = new ExceptionPrintingJSONArray(cues);
            // jsCueObjects and cues are parallel: entry i of each describes the same cue. So
            // jsCueObjects needs at least cues.length() entries. A null cues array yields an empty
            // list.
            for (int i = 0; i < cues.length(); ++i) {
                cueList.add(
                    TextTrackCueFactory.createTextTrackCue(
                        playerEventDispatcher,
                        EventProcessorUtils.extractJsCueObjectRef(new ExceptionPrintingJSONArray(jsCueObjects).getJSONObject(i)),
                        exceptionPrintingCues.getJSONObject(i),
                        type
                    )
                );
            }
        }
        return new TextTrackCueListImpl(cueList);
    }

    /**
     * Creates a dummy list of TextTrackCues based on a JSONArray without an event dispatcher. The dummy cues will be used to test
     * equality between newly found cues in a list and existing cues in a list.
     *
     * @param cues       the cues in JSON representation.
     * @param cueList    the existing cueList.
     * @return           the cue list
     */
    public static TextTrackCueListImpl createActiveTextTrackCues(JSONArray cues, TextTrackCueListImpl cueList) {
        // Dummies carry no dispatcher or ref. They are used only through equals, which ignores
        // both.
        List<TextTrackCue> cueDummyList = new ArrayList<>();

        ExceptionPrintingJSONArray exceptionPrintingActiveCues = new ExceptionPrintingJSONArray(cues);
        if (cues != null) {
            for (int i = 0; i < cues.length(); ++i) {
                cueDummyList.add(TextTrackCueFactory.createTextTrackCueDummy(exceptionPrintingActiveCues.getJSONObject(i)));
            }
        }
        // The result holds the existing cue instances, with their refs and listeners, in cueList
        // order rather than JSON order. JSON entries with no equal existing cue are dropped.
        return new TextTrackCueListImpl(cueList.getMatchingCues(cueDummyList));
    }

}
