/*
 * Holds one media segment: the URI of its data, its time range, its format and the URI of the
 * initializer for that format. All these are fixed at construction; only the end-of-stream flag
 * can change.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.valsafen.android.internal.exoplayer.util.TimeRange;

public class TheoSegment {
    private final Uri dataUri;
    private final TimeRange timeRange;
    private final Format format;
    private final Uri initializerUri;
    private boolean endOfStream;

    public TheoSegment(Uri dataUri, TimeRange timeRange, Format format, Uri initializerUri)
    {
        this.dataUri = dataUri;
        this.timeRange = timeRange;
        this.format = format;
        this.initializerUri = initializerUri;
        this.endOfStream = false;
    }

    public Uri getDataUri()
    {
        return this.dataUri;
    }

    public Uri getInitializerUri() {
        return this.initializerUri;
    }

    public TimeRange getTimeRange()
    {
        return this.timeRange;
    }

    public Format getFormat()
    {
        return this.format;
    }

    public boolean isEndOfStream() {
        return this.endOfStream;
    }

    /**
     * The flag only goes from false to true; nothing here clears it.
     */
    public void tagEndOfStream() {
        this.endOfStream = true;
    }
}
