// Stand-in for ExoPlayer r2.6.1's SinglePeriodTimeline.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

/**
 * A timeline of one period with a known duration.
 */
public final class SinglePeriodTimeline extends Timeline {

    private final long durationUs;

    /**
     * Seeking is not modelled here, so isSeekable is not kept.
     */
    public SinglePeriodTimeline(long durationUs, boolean isSeekable) {
        this.durationUs = durationUs;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period) {
        period.durationUs = durationUs;
        return period;
    }
}
