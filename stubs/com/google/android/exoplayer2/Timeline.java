// Stand-in for ExoPlayer r2.6.1's Timeline: the period look-up the project calls.
package com.google.android.exoplayer2;

/**
 * The structure of a media source, as one or more periods.
 */
public abstract class Timeline {

    /**
     * Fills period with the values of the period at periodIndex and returns it.
     */
    public abstract Period getPeriod(int periodIndex, Period period);

    /**
     * Holds the values of one period.
     */
    public static final class Period {

        /** The duration of the period in microseconds, or C.TIME_UNSET. */
        public long durationUs;
    }
}
