package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by a media track when one of its qualities changes.
 *
 * @param <Q> the quality class of the track
 * @param <E> the concrete class of the event
 */
public abstract class QualityChangedEvent<Q extends Quality, E extends QualityChangedEvent> extends TrackEvent<E> {
    private final Q quality;

    protected QualityChangedEvent(EventType<E> type, Date date, Q quality) {
        super(type, date);
        this.quality = quality;
    }

    /**
     * @return the new quality, or null when the track has none with the reported id
     */
    public Q getQuality() {
        return quality;
    }

    /**
     * @return the track's quality with the id of the payload's "quality" object, or null
     */
    protected static <Q extends Quality> Q getMatchingQuality(JSONObject eventJson, MediaTrackImpl<Q> track) {
        JSONObject quality = eventJson.optJSONObject("quality");
        return quality == null ? null : track.getMatchingQuality(quality.optInt("id", -1));
    }
}
