package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * Public base of the audio and video track lists; the list logic lives in
 * InternalMediaTrackListImpl.
 */
public abstract class MediaTrackListImpl<Q extends Quality> extends InternalMediaTrackListImpl<Q, MediaTrackImpl<Q>> {

    public MediaTrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
        super(playerEventDispatcher);
    }
}
