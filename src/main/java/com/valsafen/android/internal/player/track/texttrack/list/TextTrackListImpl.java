/*
 * Binds the generic track list to text tracks by supplying the text-track event registries and the
 * add, remove and list-change event types the base class dispatches with. It also copies mode and
 * ready-state updates from event data onto a track, and hands out iterators over snapshots of the
 * list. The list is identified to the script side by a fixed reference string.
 */
package com.valsafen.android.internal.player.track.texttrack.list;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class TextTrackListImpl extends TrackListImpl<TextTrackImpl> implements TextTrackList, InternalEventDispatcher<TrackListEvent> {

    /**
     * Returned by getJsRef as the script-side reference for this list.
     */
    public static final String PLAYER_TEXT_TRACKS = "player.textTracks";

    public TextTrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
        super(playerEventDispatcher);
    }

    @Override
    protected EventTypeRegistry<TrackListEvent, TrackListImpl<TextTrackImpl>> getListEventTypesRegistry() {
        return TextTrackListEventTypes.getRegistry();
    }

    @Override
    protected EventTypeRegistry<TrackEvent, TextTrackImpl> getEventTypesRegistry() {
        return TextTrackEventTypes.getRegistry();
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackEventType() {
        return TextTrackListEventTypes.REMOVETRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackEventType() {
        return TextTrackListEventTypes.ADDTRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getTrackListChangeEventType() {
        return TextTrackListEventTypes.TRACKLISTCHANGE;
    }

    @Override
    public void handleTrackChange(TextTrackImpl track, ExceptionPrintingJSONObject liteData) {
        // A null track or null event data is ignored, so the track keeps its current mode and
        // ready state.
        if(track != null && liteData != null) {
            // Mode and ready state are read from the nested "track" object of the event data, not
            // from its top level.
            ExceptionPrintingJSONObject trackJSON = EventProcessorUtils.extractJSONObjectFromLiteData(liteData, "track");
            // TextTrackMode.from returns null for a value it does not recognise; the null check
            // below then leaves the current mode in place.
            TextTrackMode mode = TextTrackMode.from(trackJSON.getString("mode"));
            if (mode != null) track.setModeInternal(mode);
            // Ready state arrives as an integer; as with the mode, a value that maps to null is
            // skipped rather than applied.
            TextTrackReadyState readyState = TextTrackReadyState.from(trackJSON.getInt("readyState"));
            if (readyState != null) track.setReadyState(readyState);
        }
    }

    @NonNull
    @Override
    public Iterator<TextTrack> iterator() {
        // Iterates over a copy of trackList, so tracks added or removed during iteration do not
        // affect a running loop.
        return new ArrayList<TextTrack>(trackList).iterator();
    }


    @Override
    public String toString() {
        return "TextTrackListImpl{" +
                "trackList=" + trackList +
                "}" + super.toString();
    }

    @Override
    public String getJsRef() {
        return PLAYER_TEXT_TRACKS;
    }
}
