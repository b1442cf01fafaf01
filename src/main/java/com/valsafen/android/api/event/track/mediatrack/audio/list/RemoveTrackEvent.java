/*
 * Turns the audio track list's "removetrack" payload into an event naming the removed
 * MediaTrack<AudioQuality>. AudioTrackListEventTypes registers FACTORY under "removetrack". The
 * track is not rebuilt from the payload but looked up among the list's tracks by uid.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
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
 * Dispatched by the audio track list when a track is removed.
 */
public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, MediaTrack<AudioQuality>> {

    /**
     * The removed track is the list's track with the uid in liteData.track.
     */
    public static final EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>>() {
        // The list argument is the one losing the track, so the lookup runs against its tracks;
        // javaScript is not used.
        @Override
        public RemoveTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> eventType, JSONObject eventJson, TrackListImpl<MediaTrackImpl<AudioQuality>> list) {
            // EventProcessorUtils.extractLiteEventTrackUid pulls the uid out of the payload's
            // liteData, and getMatchingTrack maps it to the list's own track object instead of a
            // new one. DateUtil reads the date from the same payload.
            return new RemoveTrackEvent(eventType, DateUtil.extractEventDate(eventJson), list.getMatchingTrack(EventProcessorUtils.extractLiteEventTrackUid(eventJson)));
        }
    };

    /**
     * Private, so FACTORY is the only producer; the track is held by TrackListEvent.
     */
    private RemoveTrackEvent(EventType<RemoveTrackEvent> type, Date date, MediaTrack<AudioQuality> track) {
        super(type, date, track);
    }
}
