package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;

/**
 * The audio or video tracks of the current source.
 *
 * @param <Q> The quality type of the tracks.
 */
public interface MediaTrackList<Q extends Quality> extends Iterable<MediaTrack<Q>>, EventDispatcher<TrackListEvent> {

    int length();

    MediaTrack<Q> getItem(int index);
}
