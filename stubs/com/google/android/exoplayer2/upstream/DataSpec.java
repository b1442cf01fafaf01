// Stand-in for ExoPlayer r2.6.1's DataSpec: the URI form the project uses and the read position.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Names the data to read.
 */
public final class DataSpec {

    public final Uri uri;
    /**
     * The offset in the data at which reading starts; 0 for the URI form.
     */
    public final long position;

    public DataSpec(Uri uri) {
        this.uri = uri;
        this.position = 0;
    }
}
