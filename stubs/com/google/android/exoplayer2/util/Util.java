// Stand-in for ExoPlayer r2.6.1's Util: closeQuietly.
package com.google.android.exoplayer2.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Miscellaneous helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * Closes closeable, if not null, ignoring an IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }
}
