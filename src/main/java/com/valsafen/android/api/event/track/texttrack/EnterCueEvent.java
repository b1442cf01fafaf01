package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Dispatched by a text track when one of its cues becomes active.
 */
public class EnterCueEvent extends TrackEvent<EnterCueEvent> {

    /**
     * The cue is the track's cue equal to the payload's liteData.cue.
     */
    public static final EventFactory<EnterCueEvent, TextTrackImpl> FACTORY = new EventFactory<EnterCueEvent, TextTrackImpl>() {
        @Override
        public EnterCueEvent createEvent(JavaScript javaScript, EventTypeImpl<EnterCueEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            return new EnterCueEvent(eventType, DateUtil.extractEventDate(eventJson), findCue(track, eventJson));
        }
    };

    private final TextTrackCue cue;

    private EnterCueEvent(EventType<EnterCueEvent> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    public TextTrackCue getCue() {
        return cue;
    }

    /**
     * @return the track's cue equal to the payload's liteData.cue, or a cue built from it when the
     * track has none
     */
    static TextTrackCue findCue(TextTrackImpl track, JSONObject eventJson) {
        TextTrackCue dummy = TextTrackCueFactory.createTextTrackCueDummy(EventProcessorUtils.extractJSONObjectFromLiteData(eventJson, "cue"));
        List<TextTrackCueImpl> matches = track.getCues().getMatchingCues(Collections.singletonList(dummy));
        return matches.isEmpty() ? dummy : matches.get(0);
    }
}
