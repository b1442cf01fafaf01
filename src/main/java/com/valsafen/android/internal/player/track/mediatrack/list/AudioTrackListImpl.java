/*
 * Ties the generic media track list to audio tracks. Each override returns a fixed value that the
 * superclass asks for through its protected hooks. These values are the audio list and audio track
 * event-type registries, the add, remove and list-change event types, and the JavaScript
 * expression for the list. No state is kept here beyond what the superclass holds.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.TrackListChangeEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class AudioTrackListImpl extends MediaTrackListImpl<AudioQuality> {

	/**
	 * The dispatcher is only forwarded to the superclass; this class stores nothing itself.
	 */
	public AudioTrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	protected EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> getListEventTypesRegistry() {
		return AudioTrackListEventTypes.getRegistry();
	}

	@Override
	protected EventType<RemoveTrackEvent> getRemoveTrackEventType() {
		return AudioTrackListEventTypes.REMOVETRACK;
	}

	@Override
	protected EventType<AddTrackEvent> getAddTrackEventType() {
		return AudioTrackListEventTypes.ADDTRACK;
	}

	@Override
	protected EventType<TrackListChangeEvent> getTrackListChangeEventType() {
		return AudioTrackListEventTypes.TRACKLISTCHANGE;
	}

	@Override
	protected EventTypeRegistry<TrackEvent, MediaTrackImpl<AudioQuality>> getEventTypesRegistry() {
		return AudioTrackEventTypes.getRegistry();
	}

	@Override
	public String getJsRef() {
		return "player.audioTracks";
	}
}
