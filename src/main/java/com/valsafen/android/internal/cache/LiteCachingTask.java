package com.valsafen.android.internal.cache;

import com.valsafen.android.internal.timerange.TimeRangeImpl;

/**
 * Snapshot of a JavaScript caching task, filled by Gson from the task's JSON; the field names are
 * its keys.
 */
class LiteCachingTask {
    String id;
    String status;
    double duration;
    long bytes;
    double secondsCached;
    double percentageCached;
    long bytesCached;
    TimeRangeImpl[] cached;
}
