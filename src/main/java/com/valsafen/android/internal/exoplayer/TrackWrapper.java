/*
 * Links one externally described track to its ExoPlayer track group, the track selector and, once
 * selected, the period's sample stream. Incoming data goes to that stream's chunk source as
 * segments tagged with the active format and that format's initializer. switchQuality sets the
 * active format and starts a full reselection when a data reset is pending. resetData and unload
 * remove stored segment data, and unload also detaches the wrapper from the selector and stream.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.valsafen.android.internal.exoplayer.util.Assert;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;
import com.valsafen.android.internal.exoplayer.util.TimeRange;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TrackWrapper {
    private final String trackId;
    private final int trackType;
    private final TrackGroup trackGroup;
    private final TheoTrackSelector trackSelector;
    /**
     * Set by resetData and cleared by the next switchQuality, which then calls doHardQualitySwitch
     * once.
     */
    private boolean streamResetRequired;
    private TheoTrackSelection trackSelection;
    /**
     * INDEX_UNSET until switchQuality runs; reading it before then fails the assertion in
     * getActiveFormatIndex.
     */
    private int activeFormatIndex;
    /**
     * Maps a format index to its initializer URI, so each quality keeps its own initializer.
     */
    private HashMap<Integer, Uri> initializerSegments;
    private ChunkSampleStream<TheoChunkSource> sampleStream;

    public TrackWrapper(String trackId, int trackType, TrackGroup trackGroup, TheoTrackSelector trackSelector) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.trackGroup = trackGroup;
        this.trackSelector = trackSelector;
        this.activeFormatIndex = C.INDEX_UNSET;
        this.initializerSegments = new HashMap<>();
        this.streamResetRequired = false;

        // Registering here puts the wrapper up for selection as soon as it exists; unload removes
        // it again.
        trackSelector.addTrack(this);
    }

    private boolean isPrepared() {
        return sampleStream != null;
    }

    public void setSampleStream(ChunkSampleStream<TheoChunkSource> sampleStream) {
        this.sampleStream = sampleStream;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public int getTrackType() {
        return this.trackType;
    }

    public List<TimeRange> getBuffered() {
        // Needs a sample stream to be set.
        return this.sampleStream.getChunkSource().getTimeLineData();
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public boolean hasTrackGroup(TrackGroup trackGroup) {
        return this.trackGroup.equals(trackGroup);
    }

    public TheoTrackSelection getTrackSelection() {
        return this.trackSelection;
    }

    public void setTrackSelection(TheoTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    public int getActiveFormatIndex() {
        Assert.expression(activeFormatIndex != C.INDEX_UNSET);
        return activeFormatIndex;
    }

    private Format getActiveFormat() {
        int formatIndex = getActiveFormatIndex();
        return trackGroup.getFormat(formatIndex);
    }

    private Uri getActiveInitializer() {
        int formatIndex = getActiveFormatIndex();
        // Null when no initializer was appended while this format was active; segments then carry
        // a null initializer.
        return initializerSegments.get(formatIndex);
    }

    public void switchQuality(Format format) {
        // For example, a format found at index 2 in the group makes later appends use format 2 and
        // its initializer.
        activeFormatIndex = ExoUtils.findFormatIndexOf(trackGroup, format);

        if (streamResetRequired) {
            streamResetRequired = false;
            trackSelector.doHardQualitySwitch();
        }
    }

    public void appendInitializer(Uri initializerUri) {
        Assert.expression(isPrepared());

        initializerSegments.put(getActiveFormatIndex(), initializerUri);
    }

    public void append(Uri dataUri, TimeRange timeRange) {
        Assert.expression(isPrepared());

        Format format = getActiveFormat();
        // The initializer is looked up for the current format when the segment is built, so a
        // later switchQuality does not change segments already appended.
        Uri initializerUri = getActiveInitializer();
        TheoSegment segment = new TheoSegment(dataUri, timeRange, format, initializerUri);
        sampleStream.getChunkSource().append(segment);
    }

    public void remove(TimeRange timeRange) {
        Assert.expression(isPrepared());

        sampleStream.getChunkSource().remove(timeRange);
    }

    public void endOfStream() {
        Assert.expression(isPrepared());

        sampleStream.getChunkSource().tagEndOfStream();
    }

    public void resetData() {
        // Marks the stream for a rebuild at the next switchQuality.
        streamResetRequired = true;
        // Segment data is removed from the data source before the chunk source runs its own reset.
        removeSegments();
        if (sampleStream != null)
            sampleStream.getChunkSource().resetData();
    }

    private void removeSegments() {
        if (sampleStream == null)
            return;
        TheoChunkSource chunkSource = sampleStream.getChunkSource();
        TheoDataSource dataSource = chunkSource.getDataSource();
        Collection<TheoSegment> segments = chunkSource.getSegments();
        for (TheoSegment segment : segments) {
            Uri dataUri = segment.getDataUri();
            dataSource.remove(dataUri);
        }
    }

    private void removeInitializationSegments() {
        if (sampleStream == null)
            return;
        TheoDataSource dataSource = sampleStream.getChunkSource().getDataSource();
        for (Uri initializerUri : initializerSegments.values()) {
            dataSource.remove(initializerUri);
        }
        initializerSegments.clear();
    }

    public void unload() {
        // resetData sets streamResetRequired again, but the wrapper leaves the selector just
        // after, so no reselection includes it.
        resetData();
        removeInitializationSegments();
        trackSelector.removeTrack(this);

        if (sampleStream != null) {
            sampleStream.getChunkSource().unload();
            sampleStream.release();
            // With the stream cleared, append, remove and endOfStream fail their preparation
            // assertion until a new stream is set.
            sampleStream = null;
        }
    }
}
