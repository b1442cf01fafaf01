// Stand-in for ExoPlayer r2.6.1's C: only the constants the project uses.
package com.google.android.exoplayer2;

import java.util.UUID;

/**
 * Constants shared by the player classes.
 */
public final class C {

    /** An unknown or unset time. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** The end of a source, returned by loaders that have nothing more to load. */
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    public static final int INDEX_UNSET = -1;

    /** Returned by a read that reached the end of its input. */
    public static final int RESULT_END_OF_INPUT = -1;

    public static final int SELECTION_FLAG_DEFAULT = 1;

    /** A track selection made for no particular reason. */
    public static final int SELECTION_REASON_UNKNOWN = 0;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    /** Scheme id of Widevine DRM. */
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private C() {
    }
}
