/*
 * Turns the script's "removetrack" payload into an event about the removed text track, via the
 * FACTORY registered in TextTrackListEventTypes. FACTORY does not build a track. It pulls the uid
 * from the payload's lite data with EventProcessorUtils and asks the list for its matching track,
 * the same path TrackListChangeEvent takes.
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
import com.valsafen.android.internal.util.EventProcessorUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * Dispatched by the text track list when a track is removed.
 */
public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, TextTrack> {

    /**
     * The removed track is the list's track with the uid in liteData.track.
     */
    public static final EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>>() {
        @Override
        public RemoveTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> eventType, JSONObject eventJson, TrackListImpl<TextTrackImpl> list) {
            // The lookup runs when the event is created, against the list's contents at that
            // moment, so what getTrack yields depends on the list as it stands then.
            return new RemoveTrackEvent(eventType, DateUtil.extractEventDate(eventJson), list.getMatchingTrack(EventProcessorUtils.extractLiteEventTrackUid(eventJson)));
        }
    };

    private RemoveTrackEvent(EventType<RemoveTrackEvent> type, Date date, TextTrack track) {
        super(type, date, track);
    }
}
