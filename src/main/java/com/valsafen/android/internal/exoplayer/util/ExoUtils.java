/*
 * Static helpers for ExoPlayer track groups and track wrappers: they list every index of a group,
 * find a format's index, and find the first wrapper of a track type.
 */
package com.valsafen.android.internal.exoplayer.util;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.valsafen.android.internal.exoplayer.TrackWrapper;

import java.util.List;

public class ExoUtils {

    /**
     * Returns the indices 0 to length-1 in order; a group of 3 gives [0, 1, 2], and an empty group
     * gives an empty array.
     */
    public static int[] groupToTracksArray(TrackGroup group) {
        int[] generatedTracks = new int[group.length];
        for (int i = 0; i < group.length; i++) {
            generatedTracks[i] = i;
        }

        return generatedTracks;
    }

    /**
     * Returns the first index whose format equals the given one; when none match it throws an
     * Error, which catch blocks for Exception won't catch.
     */
    public static int findFormatIndexOf(TrackGroup trackGroup, Format format) {
        for (int i = 0; i < trackGroup.length; i++) {
            if (format.equals(trackGroup.getFormat(i)))
                return i;
        }

        throw new Error("TrackWrapper: unsupported format");
    }

    /**
     * Same as the three-argument form with throwing on: no match throws an Error rather than
     * returning null.
     */
    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int withTrackType) {
        return ExoUtils.findTrackWrapperWith(trackWrappers, withTrackType, true);
    }

    /**
     * Returns the first wrapper in list order whose track type matches; with
     * shouldThrowIfNonExisting false, no match, including an empty list, gives null.
     */
    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int withTrackType, boolean shouldThrowIfNonExisting) {
        for (TrackWrapper tw : trackWrappers) {
            if (tw.getTrackType() == withTrackType)
                return tw;
        }

        if ( shouldThrowIfNonExisting )
            throw new Error("TrackWrappers: unsupported trackGroup");
        else
            return null;
    }

}
