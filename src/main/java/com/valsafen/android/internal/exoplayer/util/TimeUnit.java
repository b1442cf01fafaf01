/*
 * A time value with the number of units per second it is counted in, where timescale 1 means
 * seconds and 1,000,000 means microseconds. Arithmetic and comparison first convert both values to
 * the larger timescale, so mixed units give correct results. Every operation returns a new
 * instance, and the fields are final.
 */
package com.valsafen.android.internal.exoplayer.util;

import android.support.annotation.NonNull;

import java.util.Objects;

public class TimeUnit implements Comparable<TimeUnit> {

    public static final long DEFAULT_TIMESCALE = 1;
    public static final long MICROSEC_TIMESCALE = 1000000;

    public final double time;
    /**
     * Units per second; rescale divides by it.
     */
    public final double timeScale;

    public TimeUnit(double time, double timeScale) {
        this.time = time;
        this.timeScale = timeScale;
    }

    public TimeUnit rescale(double newTimeScale) {
        // Example: 2.5 at timescale 1 rescaled to 1,000,000 gives (1,000,000 / 1) * 2.5 =
        // 2,500,000.
        double newTime = (newTimeScale / this.timeScale) * this.time;
        return new TimeUnit(newTime, newTimeScale);
    }

    public boolean lessThan(@NonNull TimeUnit other) {
        return this.compareTo(other) < 0;
    }

    public boolean lessThanEqual(@NonNull TimeUnit other) {
        return this.compareTo(other) <= 0;
    }

    public boolean greaterThan(@NonNull TimeUnit other) {
        return other.lessThan(this);
    }

    public boolean greaterThanEqual(@NonNull TimeUnit other) {
        return this.compareTo(other) >= 0;
    }

    public boolean lessThanInclusive(TimeUnit other, boolean inclusive) {
        return inclusive ? this.lessThanEqual(other) : this.lessThan(other);
    }

    /**
     * isEndTime makes the check inclusive, so an end time equal to the reference still counts as
     * before it.
     */
    public boolean isBefore(TimeUnit reference, boolean isEndTime) {
        return this.lessThanInclusive(reference, isEndTime);
    }

    /**
     * With isEndTime true, an equal time also counts as after the reference.
     */
    public boolean isAfter(TimeUnit reference, boolean isEndTime) {
        return reference.lessThanInclusive(this, isEndTime);
    }

    public TimeUnit add(TimeUnit other) {
        // Converts to the larger timescale; for example, 1 at timescale 1 plus 500,000 at
        // timescale 1,000,000 gives 1,500,000 at timescale 1,000,000.
        if ( this.timeScale >= other.timeScale )
            return new TimeUnit(this.time + other.rescale(this.timeScale).time, this.timeScale);
        else
            return new TimeUnit(this.rescale(other.timeScale).time + other.time, other.timeScale);
    }

    public TimeUnit subtract(TimeUnit other) {
        // Returns this minus other in the larger of the two timescales; for example, 2 seconds
        // minus 500,000 microseconds gives 1,500,000 at timescale 1,000,000.
        if ( this.timeScale >= other.timeScale )
            return new TimeUnit(this.time - other.rescale(this.timeScale).time, this.timeScale);
        else
            return new TimeUnit(this.rescale(other.timeScale).time - other.time, other.timeScale);
    }

    public TimeUnit times(int multiplier) {
        // Only the value is scaled, and the timescale is kept.
        return new TimeUnit(this.time * multiplier, this.timeScale);
    }

    @Override
    public int compareTo(@NonNull TimeUnit o) {
        // The value with the smaller timescale is rescaled to the larger one; when both timescales
        // are equal, the second branch rescales by a factor of 1.
        if ( this.timeScale > o.timeScale )
            return Double.compare(this.time, o.rescale(this.timeScale).time);
        else
            return Double.compare(this.rescale(o.timeScale).time, o.time);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Equality is by value across timescales, not by field equality, so 1 second equals
        // 1,000,000 microseconds.
        return this.compareTo((TimeUnit) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Hashed in microseconds, so times that are equal across timescales hash alike.
        return Objects.hash(rescale(MICROSEC_TIMESCALE).time);
    }

}
