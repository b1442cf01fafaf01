/*
 * A span of time whose start and end are TimeUnit values, made from seconds (timescale 1) or from
 * microseconds (timescale 1,000,000). equals and hashCode compare both ends across timescales,
 * while compareTo orders by start alone.
 */
package com.valsafen.android.internal.exoplayer.util;

import android.support.annotation.NonNull;

public class TimeRange implements Comparable<TimeRange> {

    private final TimeUnit startUs;
    private final TimeUnit endUs;

    public static TimeRange fromSeconds(double startSeconds, double endSeconds) {
        return new TimeRange(new TimeUnit(startSeconds, TimeUnit.DEFAULT_TIMESCALE), new TimeUnit(endSeconds, TimeUnit.DEFAULT_TIMESCALE));
    }

    public static TimeRange fromMicroSeconds(long startUs, long endUs) {
        return new TimeRange(new TimeUnit(startUs, TimeUnit.MICROSEC_TIMESCALE), new TimeUnit(endUs, TimeUnit.MICROSEC_TIMESCALE));
    }

    protected TimeRange(TimeUnit startUs, TimeUnit endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public TimeUnit getStartUs() {
        return startUs;
    }

    /**
     * Casts the stored time toward zero without rescaling, so the number is in the range's own
     * timescale; for example, a start of 2.5 at timescale 1 gives 2.
     */
    public long getStartUsInLong() {
        return (long) this.startUs.time;
    }

    public TimeUnit getEndUs() {
        return endUs;
    }

    public long getEndUsInLong() {
        return (long) this.endUs.time;
    }

    /**
     * Both ends are truncated before subtracting, so a range from 0.5 to 2.5 at timescale 1 gives
     * 2 - 0 = 2.
     */
    public long getDurationUs() {
        return this.getEndUsInLong() - this.getStartUsInLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeRange timeRange = (TimeRange) o;
        // Both ends are compared through TimeUnit.equals, so 1 second at timescale 1 equals
        // 1,000,000 at timescale 1,000,000; hashCode stays consistent because TimeUnit hashes in
        // microseconds.
        return startUs.equals(timeRange.startUs) &&
                endUs.equals(timeRange.endUs);
    }

    @Override
    public int hashCode() {
        int result = startUs.hashCode();
        result = 31 * result + endUs.hashCode();
        return result;
    }

    /**
     * Orders by start only, compared across timescales. Two ranges with the same start but
     * different ends compare as 0 while equals() is false, so a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(@NonNull TimeRange o) {
        return this.startUs.compareTo(o.startUs);
    }

    @Override
    public String toString() {
        return "TimeRange{" +
                "startUs=" + startUs +
                ", endUs=" + endUs +
                '}';
    }
}
