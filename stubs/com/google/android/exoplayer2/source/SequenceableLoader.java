// Stand-in for ExoPlayer r2.6.1's SequenceableLoader.
package com.google.android.exoplayer2.source;

/**
 * A loader that loads its media one piece after another.
 */
public interface SequenceableLoader {

    /**
     * Told when the loader wants continueLoading to be called.
     */
    interface Callback<T extends SequenceableLoader> {

        void onContinueLoadingRequested(T source);
    }

    /** The end of the loaded media in microseconds, or C.TIME_END_OF_SOURCE. */
    long getBufferedPositionUs();

    /** Where the next load starts in microseconds, or C.TIME_END_OF_SOURCE. */
    long getNextLoadPositionUs();

    /** Loads the next piece; returns whether anything was loaded. */
    boolean continueLoading(long positionUs);
}
