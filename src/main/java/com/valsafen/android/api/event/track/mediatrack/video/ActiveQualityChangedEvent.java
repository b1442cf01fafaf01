/*
 * Turns a video track's "activequalitychanged" payload into an event carrying the matching
 * VideoQuality. VideoTrackEventTypes registers FACTORY under that name. The base class is the
 * audio package's QualityChangedEvent, shared with the audio variant, and the private constructor
 * keeps FACTORY the only producer.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by a video track when the quality it plays changes.
 */
public class ActiveQualityChangedEvent extends QualityChangedEvent<VideoQuality, ActiveQualityChangedEvent> {

    /**
     * Looks the payload's quality up by id among the track's qualities.
     */
    public static final EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>> FACTORY = new EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>>() {
        // Receives the video track whose qualities are searched; javaScript is not used.
        @Override
        public ActiveQualityChangedEvent createEvent(JavaScript javaScript, EventTypeImpl<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>> eventType, JSONObject eventJson, MediaTrackImpl<VideoQuality> track) {
            // getMatchingQuality reads "quality"."id" (default -1) and asks the track for that id.
            // For {"quality":{"id":7}} it returns the track's quality 7 when one exists. Otherwise
            // the event is still built, with getQuality returning null.
            return new ActiveQualityChangedEvent(eventType, DateUtil.extractEventDate(eventJson), getMatchingQuality(eventJson, track));
        }
    };

    /**
     * Private; the quality is kept by QualityChangedEvent.
     */
    private ActiveQualityChangedEvent(EventType<ActiveQualityChangedEvent> type, Date date, VideoQuality quality) {
        super(type, date, quality);
    }
}
