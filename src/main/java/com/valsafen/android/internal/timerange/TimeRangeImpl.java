package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRange;

/**
 * One time range. Gson also fills it by field name from {"start": .., "end": ..}.
 */
public class TimeRangeImpl implements TimeRange {

    private final double start;
    private final double end;

    public TimeRangeImpl(double start, double end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "TimeRangeImpl{start=" + start + ", end=" + end + '}';
    }
}
