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
 * A 'contentprotectionsuccess' event.
 *
 * This event is fired when a given set of content protection key sessions has successfully completed loading.
 */
public class ContentProtectionSuccessEvent extends PlayerEvent<ContentProtectionSuccessEvent> {
    /**
     * Builds the event from a player payload. Apart from the event date, only "mediaTrackType" is
     * read.
     */
    static final PlayerEventFactory<ContentProtectionSuccessEvent> FACTORY = new PlayerEventFactory<ContentProtectionSuccessEvent>() {
        @Override
        public ContentProtectionSuccessEvent createEvent(JavaScript javaScript, EventTypeImpl<ContentProtectionSuccessEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // The timestamp comes from the payload, not from the local clock.
            return new ContentProtectionSuccessEvent(eventType, DateUtil.extractEventDate(jsonObject), jo.getString("mediaTrackType"));
        }
    };

    /**
     * The track type string exactly as the payload gave it. It is not mapped to any enum.
     */
    private final String mediaTrackType;

    ContentProtectionSuccessEvent(EventType<ContentProtectionSuccessEvent> type, Date timestamp, String mediaTrackType) {
        super(type, timestamp);
        this.mediaTrackType = mediaTrackType;
    }

    /**
     * The media track type.
     *
     * @return a String which indicates the media track (e.g., audio, video, text , image or progress-bar).
     */
    public String getMediaTrackType() {
        return mediaTrackType;
    }
}
