/*
 * Represents a pause in playback together with the playback position at that moment. FACTORY reads
 * the timestamp and the currentTime value from the event's JSON and passes both to the
 * package-private constructor, after which the position is fixed and only read through
 * getCurrentTime.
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

/**
 * The pause event gets dispatched whenever the player pauses playback.
 * @see com.valsafen.android.api.player.Player#pause()
 **/
public class PauseEvent extends PlayerEvent<PauseEvent> {
    private final double currentTime;

    PauseEvent(EventType<PauseEvent> eventType, Date date, double currentTime) {
        super(eventType, date);
        this.currentTime = currentTime;
    }

    static final PlayerEventFactory<PauseEvent> FACTORY = new PlayerEventFactory<PauseEvent>() {
        @Override
        public PauseEvent createEvent(JavaScript js, EventTypeImpl<PauseEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            // currentTime is read with optDouble on the raw JSON, so a missing or non-numeric
            // value becomes 0 instead of failing; {"currentTime": 12.5} gives 12.5, while {} gives
            // 0.
            return new PauseEvent(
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
