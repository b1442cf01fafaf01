/*
 * Lets page script feed one track of a media source: it switches the active format, appends an
 * initialization segment and media segments, removes time ranges, reports what is buffered as JSON
 * and marks end of stream. Each call forwards to the TrackWrapper created with it, and segment
 * strings are wrapped in a URI of the segment scheme. Appending also asks the shared
 * TheoMediaSource to update, and the ended flag only mirrors endOfStream and reset.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.gson.Gson;
import com.valsafen.android.internal.exoplayer.AudioFormatDTO;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.TrackWrapper;
import com.valsafen.android.internal.exoplayer.VideoFormatDTO;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.player.ValsaFenSerializer;

@SuppressWarnings("unused")
public class ExoSourceBuffer {

    private static final String TAG = "ExoSourceBuffer";

    private final TrackWrapper trackWrapper;
    private final TheoMediaSource theoMediaSource;
    /**
     * True after endOfStream until reset.
     */
    private boolean ended;

    ExoSourceBuffer(
            TrackWrapper trackWrapper,
            TheoMediaSource theoMediaSource) {
        this.trackWrapper = trackWrapper;
        this.theoMediaSource = theoMediaSource;
        ended = false;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setActiveFormat(String format) {
        String trackId = trackWrapper.getTrackId();
        Format activeFormat = null;
        // The track type fixed at creation chooses which JSON shape the format string is parsed
        // as; any non-video track is treated as audio.
        if (isVideoBuffer()) {
            Gson gson = new Gson();
            VideoFormatDTO videoFormatDTO = gson.fromJson(format, VideoFormatDTO.class);
            activeFormat = videoFormatDTO.toExoFormat(trackId);
        } else {
            Gson gson = new Gson();
            AudioFormatDTO audioFormatDTO = gson.fromJson(format, AudioFormatDTO.class);
            activeFormat = audioFormatDTO.toExoFormat(trackId);
        }
        trackWrapper.switchQuality(activeFormat);
    }

    private boolean isVideoBuffer() {
        return trackWrapper.getTrackType() == C.TRACK_TYPE_VIDEO;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void appendInitializer(String initializerDataString) {
        Uri segmentUri = createSegmentUri(initializerDataString);
        trackWrapper.appendInitializer(segmentUri);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void append(String urlSegments, long timeStart, long timeEnd) {
        Uri segmentUri = createSegmentUri(urlSegments);
        // Start and end are taken as microseconds.
        TimeRange range = TimeRange.fromMicroSeconds(timeStart, timeEnd);
        trackWrapper.append(segmentUri, range);
        // The source is updated after every append, but not after initializers or removals.
        theoMediaSource.update();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void remove(long start, long end) {
        TimeRange rangeToRemove = TimeRange.fromMicroSeconds(start, end);
        trackWrapper.remove(rangeToRemove);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String buffered() {
        // The track's buffered ranges are serialized to JSON for the script.
        return ValsaFenSerializer.toJson(trackWrapper.getBuffered());
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endOfStream() {
        trackWrapper.endOfStream();
        ended = true;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reset() {
        trackWrapper.resetData();
        // Clears the track's data and the ended flag, so isEnded reports false until the next
        // endOfStream.
        ended = false;
    }

    @NonNull
    private Uri createSegmentUri(String urlSegments) {
        // Wraps the string as the path of a segment-scheme URI with no authority.
        return new Uri.Builder().scheme("segment").path(urlSegments).build();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Only the track is unloaded here; the owning ExoMediaSource releases the shared source
        // after unloading every buffer.
        trackWrapper.unload();
    }
}
