/*
 * Keeps the Java-side list of tracks for one kind of track list and keeps it in step with the
 * player through event processors registered at construction. An add event appends the track,
 * records it under its JavaScript reference unless that reference is already mapped, and lets the
 * track attach its own processors. A remove event resets the track and drops it from the list. A
 * change event goes to the subclass's handleTrackChange together with the event's JSON. Subclasses
 * supply the event types, the registries and the iterator.
 */
package com.valsafen.android.internal.player.track;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TrackListImpl<T extends TrackImpl> implements InternalEventDispatcher<TrackListEvent> {
    protected final ArrayList<T> trackList = new ArrayList<>();
    /**
     * Maps a JavaScript reference to the first track stored under it; entries stay after the track
     * is removed and go only with resetMirroringMap.
     */
    private Map<String, T> mirroringMap = new HashMap<>();
    private final PlayerEventDispatcher playerEventDispatcher;

    public TrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        // Runs inside the constructor, so the three event type getters it calls must work before
        // any subclass constructor body has run.
        attachEventProcessors();
    }

    protected void attachEventProcessors() {
        this.playerEventDispatcher.addEventProcessor(this, getAddTrackEventType(), new EventProcessor<TrackListEvent<?,T>>() {
            @Override
            public void handle(TrackListEvent<?, T> trackListEvent, ExceptionPrintingJSONObject eventJson) {
                handleAddTrack(trackListEvent.getTrack());
            }
        });
        this.playerEventDispatcher.addEventProcessor(this, getRemoveTrackEventType(), new EventProcessor<TrackListEvent<?,T>>() {
            @Override
            public void handle(TrackListEvent<?, T> trackListEvent, ExceptionPrintingJSONObject eventJson) {
                handleRemoveTrack(trackListEvent.getTrack());
            }
        });
        this.playerEventDispatcher.addEventProcessor(this, getTrackListChangeEventType(), new EventProcessor<TrackListEvent<?,T>>() {
            @Override
            public void handle(TrackListEvent<?, T> trackListEvent, ExceptionPrintingJSONObject eventJson) {
                handleTrackChange(trackListEvent.getTrack(), eventJson);
            }
        });
    }

    public T getMatchingTrack(int trackId) {
        return getMatchingTrack(trackList, trackId);
    }

    private T getMatchingTrack(List<T> list, int trackId) {
        // Linear scan that returns the first track whose uid equals trackId, or null when none
        // does, including on an empty list.
        for (T track : list) {
            if (track.getUid() == trackId) return track;
        }
        return null;
    }

    public void handleAddTrack(T track) {
        // The list is appended to without looking for an equal track, while the mirror map keeps
        // its first entry per reference, so a later track with the same reference is listed but
        // not mapped.
        trackList.add(track);
        if (getPreviouslyMirroredObject(track.getJsRef()) == null) {
            putMirrorObject(track.getJsRef(), track);
        }
        track.attachEventProcessors();
    }

    public abstract void handleTrackChange(T track, ExceptionPrintingJSONObject player);

    public boolean handleRemoveTrack(T track) {
        if (track == null) return false;

        // Resetting first removes the listeners registered for the track; the removal then uses
        // equals, so the first listed track with the same class and uid goes, and false comes back
        // if none matches.
        track.reset();
        return trackList.remove(track);
    }

    public int length() {
        return trackList.size();
    }

    public T getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to length() minus one.
        return trackList.get(index);
    }

    @NonNull
    public abstract Iterator<? super T> iterator();

    @Override
    public <T extends TrackListEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends TrackListEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public String toString() {
        return "TrackListImpl{" +
                "trackList=" + trackList +
                ", playerEventDispatcher=" + playerEventDispatcher +
                '}';
    }

    protected abstract EventTypeRegistry<TrackListEvent, TrackListImpl<T>> getListEventTypesRegistry();

    protected abstract EventTypeRegistry<TrackEvent, T> getEventTypesRegistry();

    protected abstract <TL extends TrackListEvent<?,T>> EventType<TL> getAddTrackEventType();

    protected abstract <TL extends TrackListEvent<?,T>> EventType<TL> getRemoveTrackEventType();

    protected abstract <TL extends TrackListEvent<?,T>> EventType<TL> getTrackListChangeEventType();

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    public T getPreviouslyMirroredObject(String jsRef) {
        return mirroringMap.get(jsRef);
    }

    public void putMirrorObject(String jsRef, T track) {
        mirroringMap.put(jsRef, track);
    }

    public void resetMirroringMap() {
        mirroringMap.clear();
    }
}
