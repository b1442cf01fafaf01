// Stand-in for ExoPlayer r2.6.1's ChunkHolder.
package com.google.android.exoplayer2.source.chunk;

/**
 * Receives the next chunk, or the end of the stream, from a chunk source.
 */
public final class ChunkHolder {

    public Chunk chunk;
    public boolean endOfStream;

    public void clear() {
        chunk = null;
        endOfStream = false;
    }
}
