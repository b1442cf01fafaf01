// Stand-in for ExoPlayer r2.6.1's InitializationChunk: its 6-argument constructor.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A chunk holding a track's initialization data; it has no media times.
 */
public final class InitializationChunk extends Chunk {

    public InitializationChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
                               int trackSelectionReason, Object trackSelectionData,
                               ChunkExtractorWrapper extractorWrapper) {
        super(dataSource, dataSpec, C.TIME_UNSET, C.TIME_UNSET);
    }
}
