/*
 * Ties the generic media track list to video tracks. It returns the video list and video track
 * event-type registries, the add, remove and list-change event types, and the JavaScript
 * expression for the list. Each override is a constant lookup with no state. The event-type
 * getters are declared with wildcard types, so each may return any event type whose generic
 * parameters fit those bounds rather than one exact class.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class VideoTrackListImpl extends MediaTrackListImpl<VideoQuality> {

	public VideoTrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
		// The dispatcher is only forwarded to the superclass.
		super(playerEventDispatcher);
	}

	@Override
	protected EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> getListEventTypesRegistry() {
		return VideoTrackListEventTypes.getRegistry();
	}

	@Override
	protected EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getRemoveTrackEventType() {
		return VideoTrackListEventTypes.REMOVETRACK;
	}

	@Override
	protected EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getAddTrackEventType() {
		return VideoTrackListEventTypes.ADDTRACK;
	}

	@Override
	protected EventType<? extends TrackListEvent<?, ? super MediaTrackImpl<VideoQuality>>> getTrackListChangeEventType() {
		return VideoTrackListEventTypes.TRACKLISTCHANGE;
	}

	@Override
	protected EventTypeRegistry<TrackEvent, MediaTrackImpl<VideoQuality>> getEventTypesRegistry() {
		return VideoTrackEventTypes.getRegistry();
	}

	@Override
	public String getJsRef() {
		// A plain string naming the JavaScript object this list refers to.
		return "player.videoTracks";
	}

}
