package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.TrackListImpl;

/**
 * The {@link EventType event types} of the video track list.
 */
public class VideoTrackListEventTypes {
    /**
     * Must stay above the constants, which register into it as they initialise.
     */
    private static final EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> registry = new EventTypeRegistry<>();

    /**
     * The {@link EventType event type} of an {@link AddTrackEvent}.
     */
    public static final EventType<AddTrackEvent> ADDTRACK =
            registry.register(new EventTypeImpl<>("addtrack", AddTrackEvent.FACTORY));

    /**
     * The {@link EventType event type} of a {@link RemoveTrackEvent}.
     */
    public static final EventType<RemoveTrackEvent> REMOVETRACK =
            registry.register(new EventTypeImpl<>("removetrack", RemoveTrackEvent.FACTORY));

    /**
     * The {@link EventType event type} of a {@link TrackListChangeEvent}.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE =
            registry.register(new EventTypeImpl<>("change", TrackListChangeEvent.FACTORY));

    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> getRegistry() {
        return registry;
    }
}
