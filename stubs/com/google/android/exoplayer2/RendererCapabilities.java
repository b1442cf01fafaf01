// Stand-in for ExoPlayer r2.6.1's RendererCapabilities: what a track selector asks of a renderer.
package com.google.android.exoplayer2;

/**
 * Describes what a renderer plays.
 */
public interface RendererCapabilities {

    /** One of the C.TRACK_TYPE_ constants. */
    int getTrackType();
}
