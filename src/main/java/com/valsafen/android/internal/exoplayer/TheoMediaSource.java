/*
 * Acts as an ExoPlayer media source with a single period whose tracks are added from outside.
 * prepareSource publishes a zero-duration timeline, and setDuration later republishes with a real
 * duration only when it changes. createPeriod builds a TheoMediaPeriod that shares this source's
 * wrapper list and callback handler, and update asks that period to request more loading from the
 * player.
 */
package com.valsafen.android.internal.exoplayer;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class TheoMediaSource implements MediaSource {
    private static String TAG = "TheoMediaSource";
    private final TheoChunkSource.Factory chunkSourceFactory;
    private final List<TrackWrapper> trackWrappers;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    private Listener sourceListener;
    private TheoMediaPeriod mediaPeriod;
    private TheoCallbackHandler callbackHandler;
    /**
     * -1 marks that no duration has been published since preparation.
     */
    private long durationUs = -1L;

    TheoMediaSource(TheoChunkSource.Factory chunkSourceFactory, Handler eventHandler, MediaSourceEventListener listener) {
        this.chunkSourceFactory = chunkSourceFactory;
        eventDispatcher = new MediaSourceEventListener.EventDispatcher(eventHandler, listener);
        trackWrappers = new LinkedList<>();
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
        sourceListener = listener;
        // The initial timeline has duration 0 and is published with a null manifest. A duration
        // stored before is forgotten, so the next setDuration publishes it even if unchanged.
        updateTimeline(0, false);
        durationUs = -1L;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // Do nothing...
    }

    public void setCallbackHandler(TheoCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator) {
        // Only period index 0 exists because each timeline published here has a single period.
        Assertions.checkArgument(id.periodIndex == 0);

        // Each call replaces the stored period, so update always acts on the most recently created
        // one.
        mediaPeriod = new TheoMediaPeriod(chunkSourceFactory, eventDispatcher, allocator, trackWrappers, callbackHandler);
        return mediaPeriod;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((TheoMediaPeriod) mediaPeriod).release();
    }

    @Override
    public void releaseSource() {
        // Only the listener is dropped, so later setDuration calls publish nothing while still
        // storing the value.
        sourceListener = null;
    }

    public void addTrack(@NonNull TrackWrapper trackWrapper) {
        trackWrappers.add(trackWrapper);
    }

    public void update() {
        // Needs createPeriod to have run first, since mediaPeriod is null until then.
        mediaPeriod.onContinueLoadingRequested(null);
    }

    public void setDuration(long duration) {
        // For example, calling setDuration(10000000) twice publishes one timeline; the second call
        // returns here.
        if (durationUs == duration)
            return;

        // If no listener is attached, nothing is published, but durationUs is still stored.
        // prepareSource forgets it, so the first call after that publishes even the same value.
        updateTimeline(duration, true);

        durationUs = duration;
    }

    private void updateTimeline(long duration, boolean isDynamic) {
        // The timeline is always seekable with the given duration; isDynamic only chooses the
        // manifest.
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(duration, true);
        if (sourceListener != null) {
            // Dynamic updates carry TAG as the manifest object, the initial one carries null.
            String manifest = isDynamic ? TAG : null;
            sourceListener.onSourceInfoRefreshed(this, timeline, manifest);
        }
    }

    public static final class Factory {
        private final TheoChunkSource.Factory chunkSourceFactory;

        public Factory(TheoChunkSource.Factory chunkSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
        }

        public TheoMediaSource createTheoMediaSource() {
            // Sources built here pass a null handler and null listener to the event dispatcher.
            return new TheoMediaSource(chunkSourceFactory, null, null);
        }
    }
}
