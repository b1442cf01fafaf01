package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Selection of one format of a track group. It starts at the format the selector pinned, and the
 * chunk source moves it to the format of each segment it loads.
 */
public class TheoTrackSelection implements TrackSelection {
    private final TrackGroup trackGroup;
    private Format selectedFormat;

    public TheoTrackSelection(TrackGroup trackGroup, int formatIndex) {
        this.trackGroup = trackGroup;
        this.selectedFormat = trackGroup.getFormat(formatIndex);
    }

    @Override
    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public Format getSelectedFormat() {
        return selectedFormat;
    }

    public void setSelectedFormat(Format selectedFormat) {
        this.selectedFormat = selectedFormat;
    }
}
