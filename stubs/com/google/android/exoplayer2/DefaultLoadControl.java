// Stand-in for ExoPlayer r2.6.1's DefaultLoadControl.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.Allocator;

/**
 * The default load control. Nothing here buffers samples, so its allocator hands out nothing.
 */
public class DefaultLoadControl implements LoadControl {

    private final Allocator allocator = new Allocator() {
    };

    @Override
    public Allocator getAllocator() {
        return allocator;
    }
}
