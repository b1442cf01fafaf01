// Stand-in for ExoPlayer r2.6.1's ChunkSampleStream: loads the chunks its ChunkSource hands out,
// one per continueLoading call, on the calling thread. Nothing decodes the loaded data.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

/**
 * The sample stream of one track, fed by a chunk source.
 */
public class ChunkSampleStream<T extends ChunkSource> implements SampleStream, SequenceableLoader {

    private final T chunkSource;
    private final ChunkHolder nextChunkHolder = new ChunkHolder();
    /** The last media chunk loaded since the start or the last seek. */
    private MediaChunk lastMediaChunk;
    /** Where loading starts while no media chunk is loaded. */
    private long pendingPositionUs;
    private boolean loadingFinished;
    private boolean released;

    public ChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, T chunkSource,
                             SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator,
                             long positionUs, int minLoadableRetryCount,
                             MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.chunkSource = chunkSource;
        this.pendingPositionUs = positionUs;
    }

    public T getChunkSource() {
        return chunkSource;
    }

    /**
     * Drops what was loaded; loading starts again at positionUs.
     */
    public void seekToUs(long positionUs) {
        lastMediaChunk = null;
        pendingPositionUs = positionUs;
        loadingFinished = false;
    }

    /**
     * After release the stream loads nothing more.
     */
    public void release() {
        released = true;
    }

    @Override
    public long getBufferedPositionUs() {
        if (loadingFinished) {
            return C.TIME_END_OF_SOURCE;
        }
        return lastMediaChunk != null ? lastMediaChunk.endTimeUs : pendingPositionUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        return getBufferedPositionUs();
    }

    /**
     * Asks the chunk source for the next chunk and loads it. A failed load is reported to the
     * chunk source and ends this call without progress.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        if (loadingFinished || released) {
            return false;
        }
        nextChunkHolder.clear();
        chunkSource.getNextChunk(lastMediaChunk, positionUs,
                lastMediaChunk != null ? lastMediaChunk.endTimeUs : pendingPositionUs, nextChunkHolder);
        Chunk chunk = nextChunkHolder.chunk;
        if (nextChunkHolder.endOfStream) {
            loadingFinished = true;
            return true;
        }
        if (chunk == null) {
            return false;
        }
        try {
            chunk.load();
        } catch (IOException e) {
            chunkSource.onChunkLoadError(chunk, true, e);
            return false;
        }
        chunkSource.onChunkLoadCompleted(chunk);
        if (chunk instanceof MediaChunk) {
            lastMediaChunk = (MediaChunk) chunk;
        }
        return true;
    }
}
