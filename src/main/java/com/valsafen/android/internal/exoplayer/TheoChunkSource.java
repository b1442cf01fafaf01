/*
 * Serves ExoPlayer chunk requests from segments that the caller appends, each keyed by its time
 * range in a shared TimeLine and a map. getNextChunk finds the segment at the next load position.
 * It emits an initialization chunk when that segment's initializer differs from the last one
 * loaded, and a media chunk otherwise. onChunkLoadCompleted records which initializer finished, so
 * later calls for segments sharing it get media chunks. Removing ranges drops them from the
 * timeline and the map and has the data source delete their files. Both chunk types read through
 * the same TheoDataSource and extractor wrapper.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.google.android.exoplayer2.source.chunk.ChunkHolder;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.chunk.ContainerMediaChunk;
import com.google.android.exoplayer2.source.chunk.InitializationChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.valsafen.android.internal.exoplayer.util.TimeLine;
import com.valsafen.android.internal.exoplayer.util.TimeRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheoChunkSource implements ChunkSource {
    /**
     * 100_000 microseconds (0.1 s), passed as the tolerance argument of the timeline lookup in
     * getNextChunk.
     */
    private static final int SEGMENT_GAP_START_TOLERANCE_IN_US = 100_000;

    private final ChunkExtractorWrapper extractorWrapper;
    private final TheoDataSource dataSource;
    private final TimeLine timeLine = new TimeLine();
    /**
     * Keyed by the TimeRange objects the timeline holds; append, remove and resetData change both
     * together so that lookups through timeLine results find the segment.
     */
    private final HashMap<TimeRange, TheoSegment> segments = new HashMap<>();
    /**
     * Must be set before getNextChunk finds a segment, since it is used there without a null
     * check.
     */
    private TheoTrackSelection trackSelection;
    /**
     * Holds the initializer whose chunk has completed. loadingInitializerUri holds the one
     * requested but not yet completed. unload clears only this field, so the next segment found
     * gets an initialization chunk again.
     */
    private Uri loadedInitializerUri;
    private Uri loadingInitializerUri;

    TheoChunkSource(TheoDataSource dataSource, ChunkExtractorWrapper extractorWrapper) {
        this.dataSource = dataSource;
        this.extractorWrapper = extractorWrapper;
    }

    public TheoDataSource getDataSource() {
        return dataSource;
    }

    public Collection<TheoSegment> getSegments() {
        return segments.values();
    }

    public void setTrackSelection(TheoTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    /**
     * The timeline receives the range before the map does; a segment whose range equals an earlier
     * one replaces it in the map.
     */
    public void append(TheoSegment segment) {
        TimeRange timeRange = segment.getTimeRange();
        timeLine.insert(timeRange);
        segments.put(timeRange, segment);
    }

    public void remove(TimeRange timeRange) {
        // Each range the timeline reports as removable is removed by its key. The range returned
        // by that removal is used to drop the segment from the map and delete its file.
        for (Map.Entry<Long, TimeRange> timeRangeEntry : timeLine.getRemovableRange(timeRange).entrySet()) {
            TimeRange key = timeLine.remove(timeRangeEntry.getKey());
            TheoSegment theoSegment = segments.remove(key);
            deleteSegment(theoSegment);
        }
    }

    public ArrayList<TimeRange> getTimeLineData() {
        return timeLine.getTimeRangesList();
    }

    /**
     * Returns quietly on null, so removed ranges with no segment are skipped; the data source
     * deletes the file only when it is not in the cache directory.
     */
    private void deleteSegment(TheoSegment segment) {
        if (segment == null) {
            return;
        }
        dataSource.remove(segment.getDataUri());
    }

    /**
     * Marks the segment of the last range; at least one segment must have been appended, as the
     * looked-up segment is used without a null check.
     */
    public void tagEndOfStream() {
        TimeRange lastTimeRange = timeLine.getLastTimeRange();
        TheoSegment segment = segments.get(lastTimeRange);
        segment.tagEndOfStream();
    }

    /**
     * Clears only the timeline and the map; the initializer URIs and files on disk are kept, so a
     * later segment with the same initializer gets a media chunk straight away.
     */
    public void resetData() {
        timeLine.clear();
        segments.clear();
    }

    public void unload() {
        loadedInitializerUri = null;
    }

    @Override
    public void maybeThrowError() throws IOException {
    }

    @Override
    public void getNextChunk(MediaChunk mediaChunk, long playbackPositionUs, long loadPositionUs,
                             ChunkHolder chunkHolder) {
        // Continues from the end of the previous chunk when there is one, otherwise from the load
        // position; a chunk ending at 4_000_000 µs makes the next lookup at 4_000_000.
        long nextStartPosition = mediaChunk != null ? mediaChunk.endTimeUs : loadPositionUs;

        TimeRange timeRange = timeLine.get(nextStartPosition, SEGMENT_GAP_START_TOLERANCE_IN_US);
        TheoSegment segment = segments.get(timeRange);

        if (segment == null) {
            // Code can get here if seeking in a content that has a gap in its timeline
            // In this case we want to see if the currentChunk is at the end of stream,
            // if that is the case we want to notify the MediaCodec so that it can stop rendering.

            if (mediaChunk == null) {
                return;
            }

            // Looks up the current chunk's own segment by its start, without a tolerance, to check
            // whether it is marked as the end of the stream.
            TimeRange chunkStartTimeRange = timeLine.get(mediaChunk.startTimeUs);
            TheoSegment chunkSegment = segments.get(chunkStartTimeRange);

            if (chunkSegment != null && chunkSegment.isEndOfStream()) {
                chunkHolder.endOfStream = chunkSegment.isEndOfStream();
            }
            return;
        }

        // The selection reports this segment's format before either chunk is created.
        trackSelection.setSelectedFormat(segment.getFormat());

        // A media chunk is created only when this segment's initializer is the one that last
        // completed. Otherwise the initializer is requested and remembered as loading.
        if (segment.getInitializerUri().equals(loadedInitializerUri)) {
            chunkHolder.chunk = createMediaChunk(segment);
        } else {
            loadingInitializerUri = segment.getInitializerUri();
            chunkHolder.chunk = createInitializationChunk(segment);
        }
    }

    private Chunk createInitializationChunk(TheoSegment segment) {
        return new InitializationChunk(dataSource, new DataSpec(segment.getInitializerUri()), segment.getFormat(),
                C.SELECTION_REASON_UNKNOWN, null, extractorWrapper);
    }

    private Chunk createMediaChunk(TheoSegment segment) {
        // Start and end times come from the segment range in microseconds. The chunk index is
        // unset, the chunk count is 1 and the sample offset is 0.
        return new ContainerMediaChunk(dataSource, new DataSpec(segment.getDataUri()), segment.getFormat(),
                C.SELECTION_REASON_UNKNOWN, null,
                segment.getTimeRange().getStartUsInLong(), segment.getTimeRange().getEndUsInLong(),
                C.INDEX_UNSET, 1, 0, extractorWrapper);
    }

    @Override
    public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e) {
        // Returns false, so no load error is ever reported as handled by this source.
        return false;
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        Uri uri = chunk.dataSpec.uri;
        // Only a completed chunk whose URI matches the pending initializer promotes it to loaded;
        // media chunks and other initializers leave both fields unchanged.
        if (uri.equals(loadingInitializerUri)) {
            loadedInitializerUri = uri;
            loadingInitializerUri = null;
        }
    }

    @Override
    public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        return 0;
    }

    public static final class Factory {
        private final TheoDataSource.Factory dataSourceFactory;

        public Factory(TheoDataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Each call builds a new fragmented MP4 extractor, wrapper and data source, so sources
         * from one factory share only the files directory.
         */
        public TheoChunkSource createTheoChunkSource(int trackType) {
            Extractor extractor = new FragmentedMp4Extractor();

            // Placeholder manifest format whose values are unset. Any track type other than
            // video gets an audio format.
            Format format = createDummyManifestFormat(trackType);
            ChunkExtractorWrapper extractorWrapper =
                    new ChunkExtractorWrapper(extractor, trackType, format);

            TheoDataSource dataSource = dataSourceFactory.createDataSource();
            return new TheoChunkSource(dataSource, extractorWrapper);
        }

        private Format createDummyManifestFormat(int trackType) {
            if (trackType == C.TRACK_TYPE_VIDEO) {
                return Format.createVideoContainerFormat("manifest-format-dummy",
                        "manifest-format-dummy", "manifest-format-dummy",
                        "manifest-format-dummy", Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                        Format.NO_VALUE, null, Format.NO_VALUE);
            } else {
                return Format.createAudioContainerFormat("manifest-format-dummy",
                        "manifest-format-dummy", "manifest-format-dummy",
                        "manifest-format-dummy", Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, null,
                        Format.NO_VALUE, "manifest-format-dummy");
            }
        }
    }
}
