/*
 * Turns the video track list's "change" payload into an event naming the affected
 * MediaTrack<VideoQuality>. VideoTrackListEventTypes registers FACTORY under "change". Like
 * RemoveTrackEvent, it resolves the track by uid among the list's tracks instead of building one
 * from the payload.
 */
package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.EventProcessorUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by the video track list when one of its tracks changes.
 */
public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, MediaTrack<VideoQuality>> {

    /**
     * The changed track is the list's track with the uid in liteData.track.
     */
    public static final EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>() {
        // The list argument supplies the tracks searched; the javaScript argument is not used.
        @Override
        public TrackListChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> eventType, JSONObject eventJson, TrackListImpl<MediaTrackImpl<VideoQuality>> list) {
            // EventProcessorUtils.extractLiteEventTrackUid reads the uid from liteData, and
            // getMatchingTrack returns the list's track with it. No other track fields are read
            // here, so the event carries only the track, not the changed values.
            return new TrackListChangeEvent(eventType, DateUtil.extractEventDate(eventJson), list.getMatchingTrack(EventProcessorUtils.extractLiteEventTrackUid(eventJson)));
        }
    };

    /**
     * Private, so FACTORY is the only producer; TrackListEvent stores the track.
     */
    private TrackListChangeEvent(EventType<TrackListChangeEvent> type, Date date, MediaTrack<VideoQuality> track) {
        super(type, date, track);
    }
}
