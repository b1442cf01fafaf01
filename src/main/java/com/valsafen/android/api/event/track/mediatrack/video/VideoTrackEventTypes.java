package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * The {@link EventType event types} of a video track.
 */
public class VideoTrackEventTypes {
    /**
     * Must stay above the constants, which register into it as they initialise.
     */
    private static final EventTypeRegistry<TrackEvent, MediaTrackImpl<VideoQuality>> registry = new EventTypeRegistry<>();

    /**
     * The {@link EventType event type} of an {@link ActiveQualityChangedEvent}.
     */
    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("activequalitychanged", ActiveQualityChangedEvent.FACTORY));

    /**
     * The {@link EventType event type} of an {@link AbstractTargetQualityChangedEvent} of video
     * qualities.
     */
    public static final EventType<AbstractTargetQualityChangedEvent<VideoQuality>> TARGETQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("targetqualitychanged", AbstractTargetQualityChangedEvent.<VideoQuality>createFactory()));

    public static EventTypeRegistry<TrackEvent, MediaTrackImpl<VideoQuality>> getRegistry() {
        return registry;
    }
}
