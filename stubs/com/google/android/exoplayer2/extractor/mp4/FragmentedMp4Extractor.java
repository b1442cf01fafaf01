// Stand-in for ExoPlayer r2.6.1's FragmentedMp4Extractor. Nothing parses media in this build.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * The extractor of fragmented MP4 data.
 */
public final class FragmentedMp4Extractor implements Extractor {
}
