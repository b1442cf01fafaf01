/*
 * Turns the script's payload for a cue that stopped being active into an event object.
 * TextTrackEventTypes registers FACTORY under "exitcue". When FACTORY runs, it reads the event
 * date from the payload through DateUtil. It then resolves the cue against the track passed in
 * with EnterCueEvent.findCue, the same lookup RemoveCueEvent uses. The constructor is private, so
 * every instance comes from FACTORY and keeps the cue it was given.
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
 * Dispatched by a text track when one of its cues stops being active.
 */
public class ExitCueEvent extends TrackEvent<ExitCueEvent> {

    /**
     * The cue is the track's cue equal to the payload's liteData.cue.
     */
    public static final EventFactory<ExitCueEvent, TextTrackImpl> FACTORY = new EventFactory<ExitCueEvent, TextTrackImpl>() {
        @Override
        public ExitCueEvent createEvent(JavaScript javaScript, EventTypeImpl<ExitCueEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            return new ExitCueEvent(eventType, DateUtil.extractEventDate(eventJson), EnterCueEvent.findCue(track, eventJson));
        }
    };

    private final TextTrackCue cue;

    private ExitCueEvent(EventType<ExitCueEvent> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    public TextTrackCue getCue() {
        return cue;
    }
}
