/*
 * Represents the start of playback and the position it started from. FACTORY wraps the incoming
 * JSON in ExceptionPrintingJSONObject, takes the date from the raw JSON and currentTime from the
 * wrapper, and builds an immutable event whose position is exposed through getCurrentTime.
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

/**
 * This player event is dispatched when playback is started.
 **/
public class PlayEvent extends PlayerEvent<PlayEvent> {
    private final double currentTime;

    PlayEvent(EventType<PlayEvent> eventType, Date date, double currentTime) {
        super(eventType, date);
        this.currentTime = currentTime;
    }

    static final PlayerEventFactory<PlayEvent> FACTORY = new PlayerEventFactory<PlayEvent>() {
        @Override
        public PlayEvent createEvent(JavaScript js, EventTypeImpl<PlayEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            // The wrapper is used only for the currentTime lookup, while the date is still taken
            // from the unwrapped eventJSON. Unlike PauseEvent, there is no default of 0 here, so a
            // missing currentTime is handled by the wrapper's getDouble.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
            return new PlayEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    json.getDouble("currentTime")
            );
        }
    };

    /**
     * Returns the current time (in seconds) of the player.
     * @return current time in seconds
     */
    public double getCurrentTime() {
        return currentTime;
    }
}
