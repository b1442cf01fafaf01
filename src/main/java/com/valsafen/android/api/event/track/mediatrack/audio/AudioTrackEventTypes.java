package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * The {@link EventType event types} of an audio track.
 */
public class AudioTrackEventTypes {
    /**
     * Must stay above the constants, which register into it as they initialise.
     */
    private static final EventTypeRegistry<TrackEvent, MediaTrackImpl<AudioQuality>> registry = new EventTypeRegistry<>();

    /**
     * The {@link EventType event type} of an {@link ActiveQualityChangedEvent}.
     */
    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("activequalitychanged", ActiveQualityChangedEvent.FACTORY));

    /**
     * The {@link EventType event type} of an {@link AbstractTargetQualityChangedEvent} of audio
     * qualities.
     */
    public static final EventType<AbstractTargetQualityChangedEvent<AudioQuality>> TARGETQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("targetqualitychanged", AbstractTargetQualityChangedEvent.<AudioQuality>createFactory()));

    public static EventTypeRegistry<TrackEvent, MediaTrackImpl<AudioQuality>> getRegistry() {
        return registry;
    }
}
