/*
 * Turns the script's "addtrack" payload into an event carrying a TextTrack, through the FACTORY
 * that TextTrackListEventTypes registers. RemoveTrackEvent and TrackListChangeEvent look a track
 * up by uid. This factory instead hands the whole payload to TextTrackFactory.createTextTrack.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.player.track.texttrack.TextTrackFactory;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by the text track list when a track is added.
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, TextTrack> {

    /**
     * Builds the added track from the payload's "track" object, or reuses the one already
     * mirrored for the same script reference.
     */
    public static final EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>>() {
        @Override
        public AddTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTrackEvent, TrackListImpl<TextTrackImpl>> eventType, JSONObject eventJson, TrackListImpl<TextTrackImpl> list) {
            // The new track is given the script bridge, the list's player event dispatcher and the
            // list itself. The payload goes in wrapped in an ExceptionPrintingJSONObject rather
            // than as the raw JSONObject.
            return new AddTrackEvent(eventType, DateUtil.extractEventDate(eventJson), TextTrackFactory.createTextTrack(javaScript, list.getPlayerEventDispatcher(), list, new ExceptionPrintingJSONObject(eventJson)));
        }
    };

    /**
     * Private, so only FACTORY creates it; TrackListEvent stores the track for getTrack.
     */
    private AddTrackEvent(EventType<AddTrackEvent> type, Date date, TextTrack track) {
        super(type, date, track);
    }
}
