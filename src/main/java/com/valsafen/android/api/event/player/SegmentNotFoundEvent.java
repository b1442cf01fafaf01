/*
 * Represents a media segment that could not be found, carrying the segment's start time, an error
 * text and a retry count. FACTORY reads all three through an ExceptionPrintingJSONObject wrapper
 * with no defaults and takes the date from the raw JSON. It then builds an immutable event exposed
 * through three getters.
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

public class SegmentNotFoundEvent extends PlayerEvent<SegmentNotFoundEvent> {
    /**
     * Start time of the missing segment as given by segmentStartTime in the JSON, in place of the
     * player position that the other events here carry.
     */
    private final double segmentStartTime;
    private final String error;
    /**
     * Read with getInt, so a JSON value of 3 is returned as 3 by getRetryCount.
     */
    private final int retryCount;

    SegmentNotFoundEvent(EventType<SegmentNotFoundEvent> eventType, Date date,
                         double segmentStartTime, String error, int retryCount) {
        super(eventType, date);
        this.segmentStartTime = segmentStartTime;
        this.error = error;
        this.retryCount = retryCount;
    }

    static final PlayerEventFactory<SegmentNotFoundEvent> FACTORY = new PlayerEventFactory<SegmentNotFoundEvent>() {
        @Override
        public SegmentNotFoundEvent createEvent(JavaScript js, EventTypeImpl<SegmentNotFoundEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
            return new SegmentNotFoundEvent(
                    type,
                    DateUtil.extractEventDate(eventJSON),
                    json.getDouble("segmentStartTime"),
                    json.getString("error"),
                    json.getInt("retryCount")
            );
        }
    };

    public double getSegmentStartTime() {
        return segmentStartTime;
    }

    public String getError() {
        return error;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
