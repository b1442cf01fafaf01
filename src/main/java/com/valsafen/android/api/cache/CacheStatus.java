package com.valsafen.android.api.cache;

/**
 * The status of the cache; the script reports it in lower case.
 */
public enum CacheStatus {
    UNINITIALISED,
    INITIALISED
}
