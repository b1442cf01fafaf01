// Stand-in for ExoPlayer r2.6.1's MediaPeriod.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.io.IOException;

/**
 * One period of a media source: its tracks and their sample streams.
 */
public interface MediaPeriod extends SequenceableLoader {

    /**
     * Told when the period is prepared and when it wants to load more.
     */
    interface Callback extends SequenceableLoader.Callback<MediaPeriod> {

        void onPrepared(MediaPeriod mediaPeriod);
    }

    void prepare(Callback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    /**
     * Builds the sample streams of the selections into streams and returns the position at which
     * they start.
     */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                      boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    @Override
    long getBufferedPositionUs();

    @Override
    long getNextLoadPositionUs();

    @Override
    boolean continueLoading(long positionUs);
}
