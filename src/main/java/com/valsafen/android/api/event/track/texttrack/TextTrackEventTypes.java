package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

/**
 * The {@link EventType event types} of a text track.
 */
public class TextTrackEventTypes {
    /**
     * Must stay above the constants, which register into it as they initialise.
     */
    private static final EventTypeRegistry<TrackEvent, TextTrackImpl> registry = new EventTypeRegistry<>();

    /**
     * The {@link EventType event type} of an {@link AddCueEvent}.
     */
    public static final EventType<AddCueEvent> ADDCUE =
            registry.register(new EventTypeImpl<>("addcue", AddCueEvent.FACTORY));

    /**
     * The {@link EventType event type} of a {@link RemoveCueEvent}.
     */
    public static final EventType<RemoveCueEvent> REMOVECUE =
            registry.register(new EventTypeImpl<>("removecue", RemoveCueEvent.FACTORY));

    /**
     * The {@link EventType event type} of a {@link ChangeEvent}.
     */
    public static final EventType<ChangeEvent> CHANGE =
            registry.register(new EventTypeImpl<>("change", ChangeEvent.FACTORY));

    /**
     * The {@link EventType event type} of a {@link CueChangeEvent}.
     */
    public static final EventType<CueChangeEvent> CUECHANGE =
            registry.register(new EventTypeImpl<>("cuechange", CueChangeEvent.FACTORY));

    /**
     * The {@link EventType event type} of an {@link EnterCueEvent}.
     */
    public static final EventType<EnterCueEvent> ENTERCUE =
            registry.register(new EventTypeImpl<>("entercue", EnterCueEvent.FACTORY));

    /**
     * The {@link EventType event type} of an {@link ExitCueEvent}.
     */
    public static final EventType<ExitCueEvent> EXITCUE =
            registry.register(new EventTypeImpl<>("exitcue", ExitCueEvent.FACTORY));

    public static EventTypeRegistry<TrackEvent, TextTrackImpl> getRegistry() {
        return registry;
    }
}
