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
 * A 'mediaencrypted' event.
 *
 * This event is fired when media has been encrypted.
 */
public class MediaEncryptedEvent extends PlayerEvent<MediaEncryptedEvent> {
    /**
     * Builds the event from a player payload. It reads "currentTime" as a double and
     * "initDataType" and "initData" as strings.
     */
    static final PlayerEventFactory<MediaEncryptedEvent> FACTORY = new PlayerEventFactory<MediaEncryptedEvent>() {
        @Override
        public MediaEncryptedEvent createEvent(JavaScript javaScript, EventTypeImpl<MediaEncryptedEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {
            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // Argument order must match the constructor: currentTime, then initDataType, then
            // initData. The last two are both Strings, so swapping them would still compile.
            return new MediaEncryptedEvent(eventType, DateUtil.extractEventDate(jsonObject), jo.getDouble("currentTime"), jo.getString("initDataType"), jo.getString("initData"));
        }
    };

    private final double currentTime;
    private final String initDataType;
    /**
     * Kept in the string form the payload delivered. It is not decoded into bytes here.
     */
    private final String initData;

    /**
     * initDataType comes before initData. Both are Strings, so callers must keep this order.
     */
    MediaEncryptedEvent(EventType<MediaEncryptedEvent> type, Date timestamp, double currentTime, String initDataType, String initData) {
        super(type, timestamp);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }

    /**
     * The playhead time in seconds.
     *
     * @return a double indicating the playhead time in seconds
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the initialisation data for the media.
     *
     * @return initData
     */
    public String getInitData() {
        return initData;
    }

    /**
     * Returns the format that initData is in.
     *
     * @return initDataType
     */
    public String getInitDataType() {
        return initDataType;
    }
}
