/*
 * Represents a change of playback speed, holding the position and the new rate at the time of the
 * change. FACTORY pulls the date from the raw JSON and both numbers through an
 * ExceptionPrintingJSONObject wrapper, in the order currentTime then playbackRate, and passes them
 * to the package-private constructor. The values then stay fixed and are read by the two getters.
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

public class RateChangeEvent extends PlayerEvent<RateChangeEvent> {
    private final double currentTime;
    /**
     * Rate value as found under the JSON's playbackRate key; for example, 2.0 stored here is
     * returned unchanged by getPlaybackRate.
     */
    private final double playbackRate;

    RateChangeEvent(EventType<RateChangeEvent> type, Date date, double currentTime, double playbackRate) {
        super(type, date);
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
    }

    static final PlayerEventFactory<RateChangeEvent> FACTORY = new PlayerEventFactory<RateChangeEvent>() {
        @Override
        public RateChangeEvent createEvent(JavaScript js, EventTypeImpl<RateChangeEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
            return new RateChangeEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    json.getDouble("currentTime"),
                    json.getDouble("playbackRate")
            );
        }
    };

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * @return Returns the playback rate after it changed.
     */
    public double getPlaybackRate() {
        return playbackRate;
    }
}
