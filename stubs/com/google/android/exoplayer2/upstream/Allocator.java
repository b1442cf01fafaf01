// Stand-in for ExoPlayer r2.6.1's Allocator. Nothing buffers samples in this build, so none of
// its members are needed.
package com.google.android.exoplayer2.upstream;

/**
 * Hands out memory for media samples.
 */
public interface Allocator {
}
