package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents an event indicating that a text track cue has exited.
 */
public class ExitEvent extends TextTrackCueEvent<ExitEvent> {

    /**
     * Static factory for exit events.
     */
    public static final EventFactory<ExitEvent, TextTrackCueImpl> FACTORY = new EventFactory<ExitEvent, TextTrackCueImpl>() {
        // Same as the enter factory: only the timestamp comes from the payload, and the JavaScript
        // handle is ignored.
        @Override
        public ExitEvent createEvent(JavaScript js, EventTypeImpl<ExitEvent, TextTrackCueImpl> type, JSONObject event, TextTrackCueImpl trackCue) {
            // The cue supplied by the caller is the target; the payload is read only for its date.
            return new ExitEvent(type, DateUtil.extractEventDate(event), trackCue);
        }
    };

    /**
     * @param type         the event type
     * @param responseDate the event's timestamp
     * @param target       the target track cue
     */
    protected ExitEvent(EventType<ExitEvent> type, Date responseDate, TextTrackCue target) {
        // Protected so subclasses can build on it. The timestamp and cue go straight to the cue
        // event base.
        super(type, responseDate, target);
    }
}
