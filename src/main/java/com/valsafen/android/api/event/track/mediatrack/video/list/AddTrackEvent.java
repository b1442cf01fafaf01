/*
 * Turns the video track list's "addtrack" payload into an event carrying the new
 * MediaTrack<VideoQuality>. VideoTrackListEventTypes registers FACTORY under "addtrack". Unlike
 * the remove and change events, which look a track up by uid, this one has MediaTrackFactory
 * produce the track from the payload.
 */
package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackFactory;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by the video track list when a track is added.
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, MediaTrack<VideoQuality>> {

    /**
     * Builds the added track from the payload's "track" object, or reuses the one already
     * mirrored for the same script reference.
     */
    public static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>() {
        // Receives the list that got the payload; it serves as the track's parent and source of
        // the player event dispatcher.
        @Override
        public AddTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> eventType, JSONObject eventJson, TrackListImpl<MediaTrackImpl<VideoQuality>> list) {
            // The raw payload is wrapped in ExceptionPrintingJSONObject before
            // MediaTrackFactory.createVideoTrack reads it. The factory also gets the JavaScript
            // bridge, the list's dispatcher and the list itself. DateUtil reads the date from the
            // unwrapped payload.
            return new AddTrackEvent(eventType, DateUtil.extractEventDate(eventJson), MediaTrackFactory.createVideoTrack(javaScript, list.getPlayerEventDispatcher(), list, new ExceptionPrintingJSONObject(eventJson)));
        }
    };

    /**
     * Private, so instances come only from FACTORY; TrackListEvent keeps the track.
     */
    private AddTrackEvent(EventType<AddTrackEvent> type, Date date, MediaTrack<VideoQuality> track) {
        super(type, date, track);
    }
}
