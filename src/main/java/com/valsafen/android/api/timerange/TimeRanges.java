package com.valsafen.android.api.timerange;

/**
 * A list of time ranges, such as the buffered, played or seekable parts of the media.
 */
public interface TimeRanges extends Iterable<TimeRange> {

    /**
     * @return The start of the range at index i, in seconds.
     */
    double getStart(int i);

    /**
     * @return The end of the range at index i, in seconds.
     */
    double getEnd(int i);

    int length();
}
