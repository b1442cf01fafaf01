// Stand-in for ExoPlayer r2.6.1's Extractor. Nothing parses media in this build.
package com.google.android.exoplayer2.extractor;

/**
 * Parses the samples out of container data.
 */
public interface Extractor {
}
