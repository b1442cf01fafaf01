// Stand-in for ExoPlayer r2.6.1's MediaCodecSelector: the DEFAULT selector handed to renderers.
package com.google.android.exoplayer2.mediacodec;

/**
 * Picks decoders for a renderer.
 */
public interface MediaCodecSelector {

    /** The platform's default decoders. */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
