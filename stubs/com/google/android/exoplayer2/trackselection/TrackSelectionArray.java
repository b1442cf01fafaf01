// Stand-in for ExoPlayer r2.6.1's TrackSelectionArray.
package com.google.android.exoplayer2.trackselection;

/**
 * The track selections of a player, one per renderer; an entry may be null.
 */
public final class TrackSelectionArray {

    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
    }
}
