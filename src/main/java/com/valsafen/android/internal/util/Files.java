/*
 * Relative storage paths built by concatenation, giving "theostorage/segments/cache/" for cached
 * segments and "theostorage/segments/online/" for online ones.
 */
package com.valsafen.android.internal.util;

public final class Files {

    public static final String THEO_DIRECTORY_PATH = "theostorage/";
    public static final String CACHED_SEGMENTS_DIRECTORY_NAME = "cache";
    public static final String ONLINE_SEGMENTS_DIRECTORY_NAME = "online";
    public static final String SEGMENTS_DIRECTORY_PATH = THEO_DIRECTORY_PATH + "segments/";
    public static final String CACHED_SEGMENTS_DIRECTORY_PATH = SEGMENTS_DIRECTORY_PATH + CACHED_SEGMENTS_DIRECTORY_NAME + "/";
    public static final String ONLINE_SEGMENTS_DIRECTORY_PATH = SEGMENTS_DIRECTORY_PATH + ONLINE_SEGMENTS_DIRECTORY_NAME + "/";
}
