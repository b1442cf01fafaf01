// Stand-in for ExoPlayer r2.6.1's Assertions: checkArgument.
package com.google.android.exoplayer2.util;

/**
 * Argument and state checks.
 */
public final class Assertions {

    private Assertions() {
    }

    /**
     * Throws IllegalArgumentException when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
