/*
 * Builds the event raised when data for the current playback position has loaded. It records the
 * payload's currentTime and the event time.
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
 * A 'loadeddata' event
 *
 * This event is fired when the resource is loaded at the current playback position.
 */
public class LoadedDataEvent extends PlayerEvent<LoadedDataEvent> {
    static final PlayerEventFactory<LoadedDataEvent> FACTORY = new PlayerEventFactory<LoadedDataEvent>() {
        @Override
        public LoadedDataEvent createEvent(JavaScript javaScript, EventTypeImpl<LoadedDataEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // currentTime is read as a String, not as a double as the loaded-metadata event does.
            // Callers of getCurrentTime receive this text and must parse it themselves before
            // doing arithmetic.
            String currentTime = jo.getString("currentTime");

            return new LoadedDataEvent(eventType, DateUtil.extractEventDate(jsonObject), currentTime);
        }
    };

    private final String currentTime;

    LoadedDataEvent(EventType<LoadedDataEvent> type, Date timestamp, String currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * Returns the value captured when the event was created; the event does not track later
     * playback.
     */
    public String getCurrentTime() {
        return currentTime;
    }
}
