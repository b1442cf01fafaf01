/*
 * Exposes a fixed list of track wrappers to ExoPlayer as one media period and builds a chunk-based
 * sample stream for each selected track. prepare turns each wrapper's track group into the
 * period's TrackGroupArray and reports readiness at once. selectTracks then creates the streams,
 * ties each wrapper to its selection and stream, and combines the streams into one composite
 * loader. The buffering and loading queries, seeking and release all work through the streams from
 * the latest selectTracks call, so they need that call first. Load requests from any stream, or
 * from outside with a null stream, are passed up to the player callback.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TheoMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<TheoChunkSource>> {
    private static final String TAG = "TheoMediaPeriod";

    /**
     * Passed to every ChunkSampleStream built here as its minimum loadable retry count.
     */
    private static final int MIN_LOADABLE_RETRY_COUNT = 3;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    private final TheoChunkSource.Factory chunkSourceFactory;
    private final Allocator allocator;
    /**
     * Starts empty and is replaced wholesale by each selectTracks call; seekToUs and release act
     * only on the streams from the latest call.
     */
    private ChunkSampleStream<TheoChunkSource>[] sampleStreams;
    /**
     * Null until the first selectTracks, so getBufferedPositionUs, getNextLoadPositionUs and
     * continueLoading need selectTracks to have run.
     */
    private CompositeSequenceableLoader sequenceableLoader;
    private MediaPeriod.Callback callback;
    private TrackGroupArray trackGroups;
    /**
     * The list object handed in by the media source, so wrappers added to that list after this
     * period is built still appear when prepare runs.
     */
    private List<TrackWrapper> trackWrappers;
    /**
     * Indexed by selection slot and kept across selectTracks calls, so a slot reuses its chunk
     * source while its sample stream is rebuilt.
     */
    private TheoChunkSource[] chunkSources;
    private TheoCallbackHandler callbackHandler;

    public TheoMediaPeriod(TheoChunkSource.Factory chunkSourceFactory, MediaSourceEventListener.EventDispatcher eventDispatcher, Allocator allocator, List<TrackWrapper> trackWrappers, TheoCallbackHandler callbackHandler) {
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        this.sampleStreams = newSampleStreamArray(0);
        this.trackWrappers = trackWrappers;
        this.callbackHandler = callbackHandler;
        this.chunkSources = new TheoChunkSource[4];
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        // The callback is kept for onContinueLoadingRequested; preparation has no I/O, so
        // onPrepared fires before prepare returns.
        this.callback = callback;
        trackGroups = createTrackGroups();
        callback.onPrepared(this);
    }

    private TrackGroupArray createTrackGroups() {
        // One group per wrapper, in list order, so group index i belongs to trackWrappers.get(i).
        TrackGroup[] trackGroups = new TrackGroup[trackWrappers.size()];

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackWrappers.get(i).getTrackGroup();
            trackGroups[i] = trackGroup;
        }

        return new TrackGroupArray(trackGroups);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        // Do nothing...
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        List<ChunkSampleStream<TheoChunkSource>> sampleStreams = new ArrayList<>(selections.length);

        for (int i = 0; i < selections.length; i++) {
            // Any existing stream is released and cleared, so every slot with a non-null selection
            // gets a new stream built at positionUs.
            if (streams[i] instanceof ChunkSampleStream) {
                ((ChunkSampleStream<?>) streams[i]).release();
                streams[i] = null;
            }
            if (streams[i] == null && selections[i] != null) {
                // The cast requires selections made by TheoTrackSelector, which only creates
                // TheoTrackSelection objects.
                TheoTrackSelection selection = (TheoTrackSelection) selections[i];
                TrackWrapper trackWrapper = findTrackWrapper(selection.getTrackGroup());
                trackWrapper.setTrackSelection(selection);

                // Created once per slot, using the type of the first track selected into that
                // slot.
                if (chunkSources[i] == null) {
                    chunkSources[i] = chunkSourceFactory.createTheoChunkSource(trackWrapper.getTrackType());
                }
                chunkSources[i].setTrackSelection(selection);

                // The stream is registered on the wrapper so later append, remove and endOfStream
                // calls reach this stream's chunk source.
                ChunkSampleStream<TheoChunkSource> sampleStream = buildSampleStream(trackWrapper, positionUs, chunkSources[i]);

                trackWrapper.setSampleStream(sampleStream);

                sampleStreams.add(sampleStream);
                streams[i] = sampleStream;
            }
        }

        // Only the streams built in this call are kept; slots with a null selection add nothing.
        setSampleStreams(sampleStreams);
        callbackHandler.onSampleStreamsInitialised();

        // The requested position is returned unchanged, meaning playback starts exactly there.
        return positionUs;
    }

    private void setSampleStreams(List<ChunkSampleStream<TheoChunkSource>> sampleStreams) {
        ChunkSampleStream<TheoChunkSource>[] sampleStreamArray = newSampleStreamArray(sampleStreams.size());
        sampleStreams.toArray(sampleStreamArray);

        this.sampleStreams = sampleStreamArray;
        this.sequenceableLoader = new CompositeSequenceableLoader(sampleStreamArray);
    }

    private TrackWrapper findTrackWrapper(TrackGroup trackGroup) {
        for (TrackWrapper wrapper : trackWrappers) {
            if (wrapper.hasTrackGroup(trackGroup)) {
                return wrapper;
            }
        }

        // No wrapper owning the selected group throws an Error rather than returning null.
        throw new Error();
    }

    @Override
    public void discardBuffer(long positionUs) {
    }

    @Override
    public long readDiscontinuity() {
        // TIME_UNSET tells the player there is no discontinuity to report.
        return C.TIME_UNSET;
    }

    @Override
    public long seekToUs(long positionUs) {
        // Each stream seeks on its own; the position is returned as given.
        for (ChunkSampleStream<TheoChunkSource> sampleStream : sampleStreams) {
            sampleStream.seekToUs(positionUs);
        }
        return positionUs;
    }

    @Override
    public long getBufferedPositionUs() {
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return sequenceableLoader.continueLoading(positionUs);
    }

    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<TheoChunkSource> source) {
        // The stream argument is not used, which lets TheoMediaSource.update call this with null
        // to ask the player for more loading.
        callback.onContinueLoadingRequested(this);
    }

    public void release() {
        for (ChunkSampleStream<TheoChunkSource> sampleStream : sampleStreams) {
            sampleStream.release();
        }
    }

    private ChunkSampleStream<TheoChunkSource> buildSampleStream(TrackWrapper trackWrapper, long positionUs, TheoChunkSource chunkSource) {
        // The empty array means no embedded tracks are built alongside the main one.
        return new ChunkSampleStream<>(trackWrapper.getTrackType(), new int[]{}, chunkSource, this, allocator, positionUs, MIN_LOADABLE_RETRY_COUNT, eventDispatcher);
    }

    private static ChunkSampleStream<TheoChunkSource>[] newSampleStreamArray(int length) {
        // Java cannot create a generic array directly, so a raw array is created and cast
        // unchecked.
        return (ChunkSampleStream<TheoChunkSource>[]) new ChunkSampleStream[length];
    }
}
