// Stand-in for ExoPlayer r2.6.1's CompositeSequenceableLoader.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

/**
 * Loads through several loaders; its positions are the smallest of theirs.
 */
public class CompositeSequenceableLoader implements SequenceableLoader {

    private final SequenceableLoader[] loaders;

    public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long loaderPositionUs = loader.getBufferedPositionUs();
            if (loaderPositionUs != C.TIME_END_OF_SOURCE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderPositionUs);
            }
        }
        return bufferedPositionUs == Long.MAX_VALUE ? C.TIME_END_OF_SOURCE : bufferedPositionUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long loaderPositionUs = loader.getNextLoadPositionUs();
            if (loaderPositionUs != C.TIME_END_OF_SOURCE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderPositionUs);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? C.TIME_END_OF_SOURCE : nextLoadPositionUs;
    }

    /**
     * Lets every loader load once; true when any of them loaded something.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        // This stub calls every loader once, unlike the library, which lets only the loaders at
        // the smallest next load position load and repeats until none makes progress.
        boolean madeProgress = false;
        for (SequenceableLoader loader : loaders) {
            madeProgress |= loader.continueLoading(positionUs);
        }
        return madeProgress;
    }
}
