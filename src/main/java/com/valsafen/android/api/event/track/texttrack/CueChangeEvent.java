/*
 * Turns a text track's cue-change payload into an event holding only its type and date. No cue or
 * track data is copied onto the event. The private constructor leaves FACTORY as the only
 * producer.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by a text track when its active cues change.
 */
public class CueChangeEvent extends TrackEvent<CueChangeEvent> {

    /**
     * Only the date is read; the text track's processor applies the payload.
     */
    public static final EventFactory<CueChangeEvent, TextTrackImpl> FACTORY = new EventFactory<CueChangeEvent, TextTrackImpl>() {
        // Both javaScript and track are ignored; only eventJson is read.
        @Override
        public CueChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<CueChangeEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            return new CueChangeEvent(eventType, DateUtil.extractEventDate(eventJson));
        }
    };

    /**
     * Private, and takes nothing from the payload but the date, so the event never carries cue
     * data.
     */
    private CueChangeEvent(EventType<CueChangeEvent> type, Date date) {
        super(type, date);
    }
}
