// Stand-in for ExoPlayer r2.6.1's DataSpec: the URI form the project uses.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Names the data to read.
 */
public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
