// Stand-in for ExoPlayer r2.6.1's TrackGroupArray.
package com.google.android.exoplayer2.source;

/**
 * The track groups of a media period.
 */
public final class TrackGroupArray {

    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
    }
}
