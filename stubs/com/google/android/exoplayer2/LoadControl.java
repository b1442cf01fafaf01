// Stand-in for ExoPlayer r2.6.1's LoadControl.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.Allocator;

/**
 * Controls buffering of media.
 */
public interface LoadControl {

    /** The allocator handed to the media periods. */
    Allocator getAllocator();
}
