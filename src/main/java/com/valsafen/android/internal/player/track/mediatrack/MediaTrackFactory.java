/*
 * Mirrors a script audio or video track as a Java track. Each method reads the script reference
 * from the payload first. If the list already mirrors that reference, it returns that object and
 * ignores the payload's track fields. Otherwise it builds a new track from the "track" object,
 * with qualities from the matching quality factory and missing quality lists replaced by empty
 * ones. The two methods differ only in quality type, factory and track class.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityFactory;
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityFactory;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

/**
 * Builds audio and video tracks from a script track payload, or reuses the one already mirrored
 * for the same reference, as TextTrackFactory does for text tracks.
 */
public class MediaTrackFactory {

    /**
     * Returning the existing mirror keeps one Java object per script track, so listeners already
     * added to it stay valid.
     */
    public static MediaTrackImpl<AudioQuality> createAudioTrack(JavaScript javaScript,
                                                                PlayerEventDispatcher eventDispatcher,
                                                                TrackListImpl<MediaTrackImpl<AudioQuality>> trackList,
                                                                ExceptionPrintingJSONObject data) {
        String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(data);
        MediaTrackImpl<AudioQuality> existingTrack = trackList.getPreviouslyMirroredObject(jsTrackRef);
        if (existingTrack != null) {
            return existingTrack;
        }
        // kind, id, uid and label are read through the wrapper, while enabled and language use opt
        // reads on the inner object, so when absent they give false and an empty string.
        ExceptionPrintingJSONObject track = new ExceptionPrintingJSONObject(data.getJSONObject("track"));
        JSONObject json = track.getInternalJSONObject();
        return new AudioTrackImpl(javaScript, jsTrackRef, eventDispatcher,
                json.optBoolean("enabled"),
                track.getString("kind"),
                track.getString("id"),
                track.getInt("uid"),
                track.getString("label"),
                json.optString("language"),
                AudioQualityFactory.createOptionalQuality(json.optJSONObject("activeQuality")),
                orEmpty(AudioQualityFactory.createOptionalQualities(null, json.optJSONArray("qualities"))),
                orEmpty(AudioQualityFactory.createOptionalQualities(json.optJSONObject("targetQuality"), json.optJSONArray("targetQualities"))));
    }

    /**
     * Same steps as createAudioTrack, with video qualities and VideoTrackImpl.
     */
    public static MediaTrackImpl<VideoQuality> createVideoTrack(JavaScript javaScript,
                                                                PlayerEventDispatcher eventDispatcher,
                                                                TrackListImpl<MediaTrackImpl<VideoQuality>> trackList,
                                                                ExceptionPrintingJSONObject data) {
        String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(data);
        MediaTrackImpl<VideoQuality> existingTrack = trackList.getPreviouslyMirroredObject(jsTrackRef);
        if (existingTrack != null) {
            return existingTrack;
        }
        ExceptionPrintingJSONObject track = new ExceptionPrintingJSONObject(data.getJSONObject("track"));
        JSONObject json = track.getInternalJSONObject();
        return new VideoTrackImpl(javaScript, jsTrackRef, eventDispatcher,
                json.optBoolean("enabled"),
                track.getString("kind"),
                track.getString("id"),
                track.getInt("uid"),
                track.getString("label"),
                json.optString("language"),
                VideoQualityFactory.createOptionalQuality(json.optJSONObject("activeQuality")),
                orEmpty(VideoQualityFactory.createOptionalQualities(null, json.optJSONArray("qualities"))),
                orEmpty(VideoQualityFactory.createOptionalQualities(json.optJSONObject("targetQuality"), json.optJSONArray("targetQualities"))));
    }

    /**
     * A missing list becomes an empty one, since the track reads its lists without null checks.
     */
    private static <Q extends Quality> QualityListImpl<Q> orEmpty(QualityListImpl<Q> qualities) {
        // Each call makes a new empty list, so tracks never share one.
        return qualities != null ? qualities : new QualityListImpl<Q>();
    }
}
