// Stand-in for ExoPlayer r2.6.1's ChunkSource.
package com.google.android.exoplayer2.source.chunk;

import java.io.IOException;
import java.util.List;

/**
 * Supplies the chunks of one track to a ChunkSampleStream.
 */
public interface ChunkSource {

    void maybeThrowError() throws IOException;

    int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

    /**
     * Puts the chunk after previous (null at the start or after a seek) into out, or sets its
     * endOfStream; leaves out empty when nothing can be loaded yet.
     */
    void getNextChunk(MediaChunk previous, long playbackPositionUs, long loadPositionUs, ChunkHolder out);

    void onChunkLoadCompleted(Chunk chunk);

    /** Returns whether the failed load should be cancelled. */
    boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e);
}
