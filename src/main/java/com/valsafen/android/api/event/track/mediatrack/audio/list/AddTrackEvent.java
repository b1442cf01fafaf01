/*
 * Turns the audio track list's "addtrack" payload into an event carrying the new
 * MediaTrack<AudioQuality>. AudioTrackListEventTypes registers FACTORY under "addtrack". Unlike
 * RemoveTrackEvent and TrackListChangeEvent, which look an existing track up by uid, this event
 * has MediaTrackFactory produce the track from the payload.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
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
 * Dispatched by the audio track list when a track is added.
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, MediaTrack<AudioQuality>> {

    /**
     * Builds the added track from the payload's "track" object, or reuses the one already
     * mirrored for the same script reference.
     */
    public static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>>() {
        // Receives the list that got the payload; it supplies both the parent and the player event
        // dispatcher for the track.
        @Override
        public AddTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> eventType, JSONObject eventJson, TrackListImpl<MediaTrackImpl<AudioQuality>> list) {
            // The raw payload is wrapped in ExceptionPrintingJSONObject before
            // MediaTrackFactory.createAudioTrack reads it. The factory also gets the JavaScript
            // bridge, the list's dispatcher and the list itself. The event date comes separately
            // from the unwrapped payload through DateUtil.
            return new AddTrackEvent(eventType, DateUtil.extractEventDate(eventJson), MediaTrackFactory.createAudioTrack(javaScript, list.getPlayerEventDispatcher(), list, new ExceptionPrintingJSONObject(eventJson)));
        }
    };

    /**
     * Private, so instances come only from FACTORY; TrackListEvent keeps the track.
     */
    private AddTrackEvent(EventType<AddTrackEvent> type, Date date, MediaTrack<AudioQuality> track) {
        super(type, date, track);
    }
}
