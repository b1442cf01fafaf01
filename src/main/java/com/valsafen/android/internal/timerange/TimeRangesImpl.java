package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRange;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Exposes the held ranges by position: getStart and getEnd read the i-th range, length counts
 * them, and iterator walks a copy.
 */
public class TimeRangesImpl implements TimeRanges {
    /**
     * normalise returns its argument, so the caller's list is held without copying and later
     * changes to it show through here.
     */
    private final List<TimeRangeImpl> timeRanges;

    public TimeRangesImpl(List<TimeRangeImpl> timeRanges) {
        this.timeRanges = normalise(timeRanges);
    }

    @Override
    public double getStart(int i) {
        // An index outside 0..length()-1 throws IndexOutOfBoundsException from List.get; getEnd
        // behaves the same way.
        return timeRanges.get(i).getStart();
    }

    @Override
    public double getEnd(int i) {
        return timeRanges.get(i).getEnd();
    }

    @Override
    public int length() {
        return timeRanges.size();
    }

    @Override
    public Iterator<TimeRange> iterator() {
        // The copy widens the element type to TimeRange, and removing through this iterator leaves
        // the held list untouched.
        return new ArrayList<TimeRange>(timeRanges).iterator();
    }

    // Returns the given list unchanged.
    private List<TimeRangeImpl> normalise(List<TimeRangeImpl> list) {
        return list;
    }
}
