// Stand-in for ExoPlayer r2.6.1's Chunk: the fields the project reads and a load that reads the
// data through the chunk's DataSource. Nothing parses the data.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A piece of media to load.
 */
public abstract class Chunk {

    public final DataSpec dataSpec;
    /** Start and end of the media in microseconds, or C.TIME_UNSET. */
    public final long startTimeUs;
    public final long endTimeUs;

    protected final DataSource dataSource;

    protected Chunk(DataSource dataSource, DataSpec dataSpec, long startTimeUs, long endTimeUs) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    /**
     * Opens the data source on dataSpec and reads it to its end; the source is closed afterwards.
     */
    public void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[4096];
            while (dataSource.read(buffer, 0, buffer.length) != C.RESULT_END_OF_INPUT) {
                // Read to the end.
            }
        } finally {
            dataSource.close();
        }
    }
}
