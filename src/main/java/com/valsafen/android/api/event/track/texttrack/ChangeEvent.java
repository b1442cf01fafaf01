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
 * Dispatched by a text track when its mode or ready state changes.
 */
public class ChangeEvent extends TrackEvent<ChangeEvent> {

    /**
     * Only the date is read; the text track's processor applies the payload.
     */
    public static final EventFactory<ChangeEvent, TextTrackImpl> FACTORY = new EventFactory<ChangeEvent, TextTrackImpl>() {
        @Override
        public ChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<ChangeEvent, TextTrackImpl> eventType, JSONObject eventJson, TextTrackImpl track) {
            return new ChangeEvent(eventType, DateUtil.extractEventDate(eventJson));
        }
    };

    private ChangeEvent(EventType<ChangeEvent> type, Date date) {
        super(type, date);
    }
}
