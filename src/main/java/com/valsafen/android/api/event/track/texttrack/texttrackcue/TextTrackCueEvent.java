package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

import java.util.Date;

/**
 * An event dispatched by a text track cue.
 *
 * @param <E> the concrete class of the event
 */
public abstract class TextTrackCueEvent<E extends TextTrackCueEvent> extends Event<E> {
    private final TextTrackCue cue;

    protected TextTrackCueEvent(EventType<E> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    /**
     * @return the cue that dispatched the event
     */
    public TextTrackCue getCue() {
        return cue;
    }
}
