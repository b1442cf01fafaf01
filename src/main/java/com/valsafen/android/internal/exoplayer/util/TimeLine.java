package com.valsafen.android.internal.exoplayer.util;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps time ranges ordered by truncated start. Inserting a range with the same start replaces the
 * one already stored.
 */
public class TimeLine {

    private TreeMap<Long, TimeRange> timeRanges = new TreeMap<>();

    public void insert(TimeRange timeRange) {
        timeRanges.put(timeRange.getStartUsInLong(), timeRange);
    }

    public TimeRange get(long timeUs) {
        return get(timeUs, 0);
    }

    public TimeRange get(long timeUs, long epsilonUs) {
        Map.Entry<Long, TimeRange> containingEntry = getContainingEntry(timeUs, epsilonUs);
        return containingEntry != null ? containingEntry.getValue() : null;
    }

    /**
     * Get entry which contains the timeUs or which is within maxTimeUs from timeUs.
     */
    private Map.Entry<Long, TimeRange> getContainingEntry(long timeUs, long maxTimeUs) {
        // CASE 1: timeUs is within a TimeLine item
        Map.Entry<Long, TimeRange> floorEntry = timeRanges.floorEntry(timeUs);
        // The end is exclusive. Example: a range ending at 2_000_000 does not contain timeUs
        // 2_000_000. Before the first range, the floor is null and the next range is looked up.
        if (floorEntry == null || floorEntry.getValue().getEndUsInLong() <= timeUs) {

            Map.Entry<Long, TimeRange> ceilingEntry = timeRanges.ceilingEntry(timeUs);

            // CASE 2: the next TimeLine item starts within maxTimeUs after timeUs
            boolean isNextItemEpsilonAhead = ceilingEntry != null
                    && new TimeUnit(timeUs + maxTimeUs, TimeUnit.MICROSEC_TIMESCALE)
                    .greaterThan(ceilingEntry.getValue().getStartUs());

            if (isNextItemEpsilonAhead)
                floorEntry = ceilingEntry;
            else
                floorEntry = null;
        }
        return floorEntry;
    }

    public TreeMap<Long, TimeRange> getRemovableRange(TimeRange timeRange) {
        TreeMap<Long, TimeRange> removableItems = new TreeMap<>();

        // Begins at the range starting at or before the given start, so a range overlapping that
        // start is included. The result is empty when nothing starts that early.
        Long floorKey = timeRanges.floorKey(timeRange.getStartUsInLong());

        if ( floorKey == null )
            return removableItems;

        for (Long key : timeRanges.navigableKeySet()) {
            if ( key < floorKey )
                continue;

            TimeRange item = timeRanges.get(key);
            // Stops at the first range that ends after the given end. Later ranges are not
            // checked.
            if ( item.getEndUsInLong() <= timeRange.getEndUsInLong() )
                removableItems.put(key, item);
            else
                break;
        }

        return removableItems;
    }

    public TimeRange getLastTimeRange() {
        // Throws NullPointerException on an empty timeline, because lastEntry() returns null.
        return timeRanges.lastEntry().getValue();
    }

    /**
     * Position in start order, matched on both start and end. Returns -1 when absent.
     */
    public int indexOf(TimeRange timeRange) {
        int i = 0;
        for (Map.Entry<Long,TimeRange> tr : timeRanges.entrySet()) {
            if ( tr.getValue().equals(timeRange) )
                return i;
            i++;
        }

        return -1;
    }

    public TimeRange remove(Long key) {
        return this.timeRanges.remove(key);
    }

    public void clear() {
        this.timeRanges.clear();
    }

    public ArrayList<TimeRange> getTimeRangesList() {
        // A copy in start order. Changing it does not change the timeline.
        return new ArrayList<>(this.timeRanges.values());
    }
}
