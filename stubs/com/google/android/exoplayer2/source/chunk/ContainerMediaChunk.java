// Stand-in for ExoPlayer r2.6.1's ContainerMediaChunk: its 11-argument constructor.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A media chunk in a container format, read through an extractor wrapper.
 */
public class ContainerMediaChunk extends MediaChunk {

    public ContainerMediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
                               int trackSelectionReason, Object trackSelectionData, long startTimeUs,
                               long endTimeUs, int chunkIndex, int chunkCount, long sampleOffsetUs,
                               ChunkExtractorWrapper extractorWrapper) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs,
                chunkIndex);
    }
}
