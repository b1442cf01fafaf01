/*
 * Builds the event raised once the resource's metadata has loaded. It records the playhead
 * position from the payload's 'currentTime' as a double, together with the payload's event time.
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
 * A 'loadedmetadata' event
 *
 * This event is fired when metadata for the resource have been loaded.
 */
public class LoadedMetadataEvent extends PlayerEvent<LoadedMetadataEvent> {
    static final PlayerEventFactory<LoadedMetadataEvent> FACTORY = new PlayerEventFactory<LoadedMetadataEvent>() {
        @Override
        public LoadedMetadataEvent createEvent(JavaScript javaScript, EventTypeImpl<LoadedMetadataEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // currentTime is parsed as a number, so getCurrentTime returns a primitive double that
            // needs no conversion, unlike the string kept by the loaded-data event.
            double currentTime = jo.getDouble("currentTime");

            return new LoadedMetadataEvent(eventType, DateUtil.extractEventDate(jsonObject), currentTime);
        }
    };

    private final double currentTime;

    LoadedMetadataEvent(EventType<LoadedMetadataEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * Returns a snapshot taken when the event was built; later playback does not change it.
     */
    public double getCurrentTime() {
        return currentTime;
    }
}
