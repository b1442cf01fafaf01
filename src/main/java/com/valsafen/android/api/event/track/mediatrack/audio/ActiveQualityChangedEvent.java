/*
 * Turns an audio track's "activequalitychanged" payload into an event that carries the matching
 * AudioQuality. AudioTrackEventTypes registers FACTORY under that name. The private constructor
 * leaves FACTORY as the only way to build one.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by an audio track when the quality it plays changes.
 */
public class ActiveQualityChangedEvent extends QualityChangedEvent<AudioQuality, ActiveQualityChangedEvent> {

    /**
     * Looks the payload's quality up by id among the track's qualities.
     */
    public static final EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>> FACTORY = new EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>>() {
        // Receives the track the payload targets, whose qualities the lookup searches; the
        // javaScript argument is not used.
        @Override
        public ActiveQualityChangedEvent createEvent(JavaScript javaScript, EventTypeImpl<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>> eventType, JSONObject eventJson, MediaTrackImpl<AudioQuality> track) {
            // QualityChangedEvent.getMatchingQuality reads the "quality" object's "id" (or -1 when
            // it is absent) and asks the track for it. For {"quality":{"id":3}} it looks up id 3.
            // A missing object or unknown id still yields an event, whose getQuality is null.
            return new ActiveQualityChangedEvent(eventType, DateUtil.extractEventDate(eventJson), getMatchingQuality(eventJson, track));
        }
    };

    /**
     * Private, so that FACTORY is the only producer; the quality is stored by QualityChangedEvent.
     */
    private ActiveQualityChangedEvent(EventType<ActiveQualityChangedEvent> type, Date date, AudioQuality quality) {
        super(type, date, quality);
    }
}
