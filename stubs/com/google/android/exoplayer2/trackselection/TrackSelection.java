// Stand-in for ExoPlayer r2.6.1's TrackSelection: the group a selection was made from.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * A selection of tracks from one track group, for one renderer.
 */
public interface TrackSelection {

    TrackGroup getTrackGroup();
}
