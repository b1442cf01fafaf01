package com.valsafen.android.api.event.track.tracklist;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An event dispatched by a track list, about one of its tracks.
 *
 * @param <E> the concrete class of the event
 * @param <T> the class of the list's tracks
 */
public abstract class TrackListEvent<E extends TrackListEvent, T> extends Event<E> {
    private final T track;

    protected TrackListEvent(EventType<E> type, Date date, T track) {
        super(type, date);
        this.track = track;
    }

    /**
     * @return the track the event is about, or null when the list holds no track with its uid
     */
    public T getTrack() {
        return track;
    }
}
