/*
 * Represents the player waiting for data, with the position kept as text rather than a number.
 * FACTORY reads currentTime with the wrapper's getString and the date from the raw JSON, and
 * stores both in the event.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class WaitingEvent extends PlayerEvent<WaitingEvent> {
    /**
     * Stored as a String, so callers get text from getCurrentTime and must parse it themselves to
     * compare it with the double positions of the other player events.
     */
    private final String currentTime;

    WaitingEvent(EventType<WaitingEvent> type, Date date, String currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    static final PlayerEventFactory<WaitingEvent> FACTORY = new PlayerEventFactory<WaitingEvent>() {
        @Override
        public WaitingEvent createEvent(JavaScript js, EventTypeImpl<WaitingEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
            return new WaitingEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    json.getString("currentTime")
            );
        }
    };

    /**
     * Current time of the player.
     * @return A string representation of the player's current time.
     */
    public String getCurrentTime() {
        return currentTime;
    }
}
