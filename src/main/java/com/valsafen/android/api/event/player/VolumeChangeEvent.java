/*
 * Represents a change of audio volume, holding the new volume and the position at which it
 * changed. FACTORY reads currentTime and volume through an ExceptionPrintingJSONObject wrapper and
 * the date from the raw JSON, then passes them to the package-private constructor in that order.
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

public class VolumeChangeEvent extends PlayerEvent<VolumeChangeEvent> {
    private final double currentTime;
    /**
     * Value from the JSON's volume key, returned unchanged by getVolume.
     */
    private final double volume;

    VolumeChangeEvent(EventType<VolumeChangeEvent> type, Date date, double currentTime, double volume) {
        super(type, date);
        this.currentTime = currentTime;
        this.volume = volume;
    }

    static final PlayerEventFactory<VolumeChangeEvent> FACTORY = new PlayerEventFactory<VolumeChangeEvent>() {
        @Override
        public VolumeChangeEvent createEvent(JavaScript js, EventTypeImpl<VolumeChangeEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
            // Argument order matters here: both values are doubles, so swapping the currentTime
            // and volume lookups would still compile but store each value in the other's field.
            return new VolumeChangeEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    json.getDouble("currentTime"),
                    json.getDouble("volume")
            );
        }
    };

    public double getCurrentTime() {
        return currentTime;
    }

    public double getVolume() {
        return volume;
    }
}
