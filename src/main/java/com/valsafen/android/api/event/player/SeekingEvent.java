/*
 * Represents the start of a seek, with the position reported in the event JSON. FACTORY reads the
 * date and currentTime and hands them to the package-private constructor, and the position is then
 * read through getCurrentTime.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

public class SeekingEvent  extends PlayerEvent<SeekingEvent> {
    private final double currentTime;

    SeekingEvent(EventType<SeekingEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    static final PlayerEventFactory<SeekingEvent> FACTORY = new PlayerEventFactory<SeekingEvent>() {
        @Override
        public SeekingEvent createEvent(JavaScript js, EventTypeImpl<SeekingEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            // Parsing is lenient in the same way as SeekedEvent: {} gives a currentTime of 0
            // rather than an error, and {"currentTime": 30} gives 30.
            return new SeekingEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    eventJSON.optDouble("currentTime", 0)
            );
        }
    };

    public double getCurrentTime() {
        return currentTime;
    }
}
