package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The {@link EventType event types} of a text track cue.
 */
public class TextTrackCueEventTypes {

    /**
     * The {@link EventType event type} of an {@link EnterEvent}.
     */
    public static final EventType<EnterEvent> ENTER =
            new EventTypeImpl<>("enter", EnterEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link ExitEvent}.
     */
    public static final EventType<ExitEvent> EXIT =
            new EventTypeImpl<>("exit", ExitEvent.FACTORY);
}
