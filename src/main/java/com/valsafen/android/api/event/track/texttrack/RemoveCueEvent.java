/*
 * Turns the script's payload for a cue removed from a text track into an event object, registered
 * as "removecue" in TextTrackEventTypes. FACTORY takes the date from the payload with DateUtil and
 * finds the cue through EnterCueEvent.findCue, so removal resolves cues the same way as entry and
 * exit do.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by a text track when a cue is removed from it.
 */
public class RemoveCueEvent extends TrackEvent<RemoveCueEvent> {

    /**
     * The removed cue is the track's cue equal to the payload's liteData.cue.
     */
    public static final EventFactory<RemoveCueEvent, TextTrackImpl> FACTORY = new EventFactory<RemoveCueEvent, TextTrackImpl>() {
        @Override
        public RemoveCueEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveCueEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            return new RemoveCueEvent(eventType, DateUtil.extractEventDate(eventJson), EnterCueEvent.findCue(track, eventJson));
        }
    };

    private final TextTrackCue cue;

    /**
     * Private, so FACTORY is the only way to build this event; the cue is stored as given and
     * getCue returns it.
     */
    private RemoveCueEvent(EventType<RemoveCueEvent> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    public TextTrackCue getCue() {
        return cue;
    }
}
