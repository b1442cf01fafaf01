package com.valsafen.android.api.cache;

/**
 * The status of a caching task; the script reports it in lower case.
 */
public enum CachingTaskStatus {
    IDLE,
    LOADING,
    DONE,
    ERROR,
    EVICTED
}
