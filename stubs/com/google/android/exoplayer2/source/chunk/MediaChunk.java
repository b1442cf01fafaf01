// Stand-in for ExoPlayer r2.6.1's MediaChunk.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A chunk holding media samples between startTimeUs and endTimeUs.
 */
public abstract class MediaChunk extends Chunk {

    public MediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason,
                      Object trackSelectionData, long startTimeUs, long endTimeUs, int chunkIndex) {
        super(dataSource, dataSpec, startTimeUs, endTimeUs);
    }
}
