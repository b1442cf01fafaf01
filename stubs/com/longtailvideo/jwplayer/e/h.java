// Stand-in for the com.longtailvideo.jwplayer.e.h helper that closes streams quietly.
package com.longtailvideo.jwplayer.e;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes each non-null entry, ignoring failures.
 */
public final class h {

    private h() {
    }

    public static void a(Closeable[] closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing
            }
        }
    }
}
