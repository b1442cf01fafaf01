/*
 * Turns a text track's add-cue payload into an event holding a newly built TextTrackCue. Unlike
 * EnterCueEvent, which searches the track's cues for an equal one, FACTORY constructs a new cue
 * object through TextTrackCueFactory each time. The private constructor and final field fix the
 * cue once the event exists.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by a text track when a cue is added to it.
 */
public class AddCueEvent extends TrackEvent<AddCueEvent> {

    /**
     * Builds the added cue from the payload's liteData.cue, with the script reference of the
     * payload's jsObjectRefId.
     */
    public static final EventFactory<AddCueEvent, TextTrackImpl> FACTORY = new EventFactory<AddCueEvent, TextTrackImpl>() {
        // The track supplies the player event dispatcher and its type; javaScript is not used.
        @Override
        public AddCueEvent createEvent(JavaScript javaScript, EventTypeImpl<AddCueEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            // Three inputs feed the cue factory besides the dispatcher: the script cue reference
            // from EventProcessorUtils.extractJsCueObjectRef, the cue JSON taken from liteData,
            // and the track's type.
            return new AddCueEvent(eventType, DateUtil.extractEventDate(eventJson), TextTrackCueFactory.createTextTrackCue(track.getPlayerEventDispatcher(),
                    EventProcessorUtils.extractJsCueObjectRef(eventJson),
                    EventProcessorUtils.extractJSONObjectFromLiteData(eventJson, "cue"),
                    track.getType()));
        }
    };

    /**
     * Set once in the constructor and returned by getCue.
     */
    private final TextTrackCue cue;

    private AddCueEvent(EventType<AddCueEvent> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    /**
     * Returns the cue FACTORY built, which is not looked up in the track's cue list.
     */
    public TextTrackCue getCue() {
        return cue;
    }
}
