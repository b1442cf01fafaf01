// Stand-in for ExoPlayer r2.6.1's ExoPlaybackException: the error type the listeners read.
package com.google.android.exoplayer2;

/**
 * An error during playback, sorted by where it came from.
 */
public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    /** One of the TYPE_ constants. */
    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
