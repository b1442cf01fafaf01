// Stand-in for ExoPlayer r2.6.1's SampleStream. Nothing decodes, so no renderer reads samples and
// none of its read members are needed.
package com.google.android.exoplayer2.source;

/**
 * The samples of one track, as handed to a renderer.
 */
public interface SampleStream {
}
