/*
 * Turns a cast state change payload into an event that holds a PlayerCastState. FACTORY reads the
 * 'state' string, upper-cases it and maps it to the enum constant with that name. A string with no
 * matching constant leaves the state null instead of failing event creation. The timestamp comes
 * from the payload, and toString appends the resulting state.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fired when the cast state changes.
 */
public class CastStateChangeEvent extends ChromecastEvent<CastStateChangeEvent> {

    public static EventFactory<CastStateChangeEvent, ChromecastImpl> FACTORY = new EventFactory<CastStateChangeEvent, ChromecastImpl>() {

        @Override
        public CastStateChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<CastStateChangeEvent, ChromecastImpl> eventType, JSONObject jsonObject, ChromecastImpl playerContext) {
            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);
            PlayerCastState state = null;
            try {
                // Locale.US keeps the upper-casing independent of the device locale, so letters
                // such as 'i' become the plain 'I' used in enum constant names. For example, 'abc'
                // becomes 'ABC' before valueOf runs.
                state = PlayerCastState.valueOf(jo.getString("state").toUpperCase(Locale.US));
            } catch (IllegalArgumentException ex) {
            }
            return new CastStateChangeEvent(eventType, DateUtil.extractEventDate(jsonObject), state);
        }
    };

    private final PlayerCastState state;

    protected CastStateChangeEvent(EventType<CastStateChangeEvent> type, Date timestamp, PlayerCastState state) {
        super(type, timestamp);
        this.state = state;
    }

    /**
     * Get the new state.
     *
     * @return the state
     */
    public PlayerCastState getState() {
        return this.state;
    }

    @Override
    public String toString() {
        return super.toString() + ", newState= " + this.state;
    }

}
