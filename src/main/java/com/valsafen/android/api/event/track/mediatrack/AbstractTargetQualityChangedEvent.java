package com.valsafen.android.api.event.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatched by a media track when its target qualities change.
 *
 * @param <Q> the quality class of the track
 */
public abstract class AbstractTargetQualityChangedEvent<Q extends Quality> extends TrackEvent<AbstractTargetQualityChangedEvent<Q>> {
    private final QualityList<Q> qualities;

    protected AbstractTargetQualityChangedEvent(EventType<AbstractTargetQualityChangedEvent<Q>> type, Date date, QualityList<Q> qualities) {
        super(type, date);
        this.qualities = qualities;
    }

    /**
     * @return the new target qualities, an empty list when the player picks any
     */
    public QualityList<Q> getQualities() {
        return qualities;
    }

    /**
     * Factory for the audio or video track's event. The payload's "quality" object, or else each
     * object of its "qualities" array, is looked up by id among the track's qualities, so the
     * event holds the track's own quality objects; unknown ids are left out.
     */
    public static <Q extends Quality> EventFactory<AbstractTargetQualityChangedEvent<Q>, MediaTrackImpl<Q>> createFactory() {
        return new EventFactory<AbstractTargetQualityChangedEvent<Q>, MediaTrackImpl<Q>>() {
            @Override
            public AbstractTargetQualityChangedEvent<Q> createEvent(JavaScript javaScript, EventTypeImpl<AbstractTargetQualityChangedEvent<Q>, MediaTrackImpl<Q>> eventType, JSONObject eventJson, MediaTrackImpl<Q> track) {
                List<JSONObject> qualityJsons = new ArrayList<>();
                JSONObject quality = eventJson.optJSONObject("quality");
                JSONArray qualityArray = eventJson.optJSONArray("qualities");
                if (quality != null) {
                    qualityJsons.add(quality);
                } else if (qualityArray != null) {
                    for (int i = 0; i < qualityArray.length(); i++) {
                        JSONObject item = qualityArray.optJSONObject(i);
                        if (item != null) {
                            qualityJsons.add(item);
                        }
                    }
                }
                List<Q> qualities = new ArrayList<>();
                for (JSONObject qualityJson : qualityJsons) {
                    Q match = track.getMatchingQuality(qualityJson.optInt("id", -1));
                    if (match != null) {
                        qualities.add(match);
                    }
                }
                return new AbstractTargetQualityChangedEvent<Q>(eventType, DateUtil.extractEventDate(eventJson), new QualityListImpl<>(qualities)) {
                };
            }
        };
    }
}
