/*
 * Shared base for media track lists: it copies a track's enabled flag from player change data and
 * gives out iterators over a snapshot of the inherited trackList.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import android.support.annotation.NonNull;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

abstract class InternalMediaTrackListImpl<Q extends Quality, T extends MediaTrackImpl<Q>> extends TrackListImpl<T> implements MediaTrackList<Q> {

	public InternalMediaTrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	public void handleTrackChange(T track, ExceptionPrintingJSONObject data) {
		if (track == null || data == null) {
			// no media track available (yet)
			return;
		}

		final ExceptionPrintingJSONObject liteTrackData = EventProcessorUtils.extractLiteEventTrack(data);
		// If the key is absent, the track keeps its current enabled state.
		if (liteTrackData.has("enabled")) {
			track.setEnabledInternal(liteTrackData.getBoolean("enabled"));
		}
	}

	@NonNull
	@Override
	public Iterator<MediaTrack<Q>> iterator() {
		// Iterating a copy means later additions or removals on trackList cannot break a running
		// loop, and the iterator never changes the real list.
		return new ArrayList<MediaTrack<Q>>(trackList).iterator();
	}
}
