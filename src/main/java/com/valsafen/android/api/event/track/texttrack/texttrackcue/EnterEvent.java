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
 * Represents an event indicating that a text track cue has entered.
 */
public class EnterEvent extends TextTrackCueEvent<EnterEvent> {

    /**
     * Static factory for entering events.
     */
    public static final EventFactory<EnterEvent, TextTrackCueImpl> FACTORY = new EventFactory<EnterEvent, TextTrackCueImpl>() {
        // Builds the event from a serialized JavaScript event. The JavaScript handle is unused;
        // only the timestamp is read from the payload.
        @Override
        public EnterEvent createEvent(JavaScript js, EventTypeImpl<EnterEvent, TextTrackCueImpl> type, JSONObject event, TextTrackCueImpl trackCue) {
            // The cue passed in by the caller becomes the event target. Nothing from the payload
            // describes the cue.
            return new EnterEvent(type, DateUtil.extractEventDate(event), trackCue);
        }
    };

    /**
     * @param type         the event type
     * @param responseDate the event's timestamp
     * @param target       the target track cue
     */
    protected EnterEvent(EventType<EnterEvent> type, Date responseDate, TextTrackCue target) {
        // Protected, unlike the VR and Yospace events, so subclasses can reuse it. The target is
        // typed as the public cue interface.
        super(type, responseDate, target);
    }
}
