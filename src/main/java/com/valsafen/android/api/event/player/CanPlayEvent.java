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
 * A 'canPlay' event
 *
 * This event is fired when the browser can play media, but estimates that not enough data has been loaded to play the media up to its end without having to stop for further buffering.
 */
public class CanPlayEvent extends PlayerEvent<CanPlayEvent> {
    /**
     * Builds the event from a player payload, reading only the event date and "currentTime".
     */
    static final PlayerEventFactory<CanPlayEvent> FACTORY = new PlayerEventFactory<CanPlayEvent>() {
        @Override
        public CanPlayEvent createEvent(JavaScript javaScript, EventTypeImpl<CanPlayEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // Read as a double number.
            double currentTime = jo.getDouble("currentTime");

            // The timestamp comes from the payload, not from the local clock.
            return new CanPlayEvent(eventType, DateUtil.extractEventDate(jsonObject), currentTime);
        }
    };

    /**
     * The playhead position carried by the payload. It is fixed for the life of the event.
     */
    private final double currentTime;

    CanPlayEvent(EventType<CanPlayEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * Get the current time of the player that has its state changed.
     *
     * @return a double number of the currentTime
     */
    public double getCurrentTime() {
        return currentTime;
    }
}
