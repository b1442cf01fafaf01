/*
 * Picks one track per video or audio renderer from wrappers that register themselves on
 * construction. Each pick becomes a TheoTrackSelection over the wrapper's track group at its
 * active format index. Other renderer types get a null selection.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;

import java.util.ArrayList;
import java.util.List;

public class TheoTrackSelector extends MappingTrackSelector {
    private List<TrackWrapper> trackWrappers;

    public TheoTrackSelector() {
        trackWrappers = new ArrayList<>(2);
    }

    public void doHardQualitySwitch() {
        // Invalidating makes the player run track selection again, which rebuilds the period's
        // sample streams.
        invalidate();
    }

    public void addTrack(TrackWrapper trackWrapper) {
        trackWrappers.add(trackWrapper);
    }

    public void removeTrack(TrackWrapper trackWrapper) {
        trackWrappers.remove(trackWrapper);
    }

    @Override
    protected TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray[] rendererTrackGroupArrays, int[][][] rendererFormatSupports) throws ExoPlaybackException {
        int rendererCount = rendererCapabilities.length;

        TrackSelection[] selections = new TrackSelection[rendererCount];

        for (int i = 0; i < rendererCount; i++) {
            int trackType = rendererCapabilities[i].getTrackType();
            switch (trackType) {
                case C.TRACK_TYPE_VIDEO:
                case C.TRACK_TYPE_AUDIO:
                    // The false argument goes to ExoUtils unchanged; a null result leaves this
                    // renderer without a selection.
                    TrackWrapper trackWrapper = ExoUtils.findTrackWrapperWith(trackWrappers, trackType, false);
                    if (trackWrapper != null) {
                        // getActiveFormatIndex asserts a format was set, so switchQuality must
                        // have run on the wrapper before selection.
                        selections[i] = new TheoTrackSelection(trackWrapper.getTrackGroup(), trackWrapper.getActiveFormatIndex());
                    }
            }
        }

        return selections;
    }
}
