// Stand-in for ExoPlayer r2.6.1's ChunkExtractorWrapper: its constructor. Nothing parses chunks
// in this build.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Feeds chunk data to an extractor.
 */
public final class ChunkExtractorWrapper {

    public ChunkExtractorWrapper(Extractor extractor, int primaryTrackType, Format primaryTrackManifestFormat) {
    }
}
