/*
 * Builds one playback source from page script: the script adds video and audio source buffers,
 * each parsed from a JSON array of formats into a track registered on the shared TheoMediaSource,
 * then calls prepare once to hand the source to the player. An assertion allows buffers to be
 * added only before prepare. Once the sample streams are initialised, the script's callback fires
 * and the duration is set. endOfStream later overrides that duration and marks the source ended,
 * and unload tears down every buffer and releases the source.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.webkit.JavascriptInterface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.AudioFormatDTO;
import com.valsafen.android.internal.exoplayer.TheoCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.TrackWrapper;
import com.valsafen.android.internal.exoplayer.VideoFormatDTO;
import com.valsafen.android.internal.exoplayer.util.Assert;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ExoMediaSource {

    private final TheoMediaSource mediaSource;
    private final TheoExoPlayer player;
    /**
     * Every buffer created by the add methods, kept so unload can release each one.
     */
    private final List<ExoSourceBuffer> sourceBuffers;
    private JavaScriptCallbackHandler exoJSCallbackHandler;
    /**
     * Set once by prepare and never cleared, so after prepare neither add method nor a second
     * prepare passes its assertion.
     */
    private boolean prepared;
    private boolean ended;

    ExoMediaSource(
            TheoMediaSource mediaSource,
            TheoExoPlayer player,
            JavaScriptCallbackHandler exoJSCallbackHandler
    ) {
        this.mediaSource = mediaSource;
        this.player = player;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.sourceBuffers = new ArrayList<>(2);
        prepared = false;
        ended = false;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public ExoSourceBuffer addVideoSourceBuffer(String trackId, String formats) {
        Assert.expression(!prepared, "Unexpected state 'prepared'");
        Format[] videoFormats = createVideoFormats(trackId, formats);
        TrackGroup trackGroup = new TrackGroup(videoFormats);
        // All parsed formats become one track group, so ExoSourceBuffer.setActiveFormat can later
        // switch among them; the player's track selector is handed to the wrapper.
        TrackWrapper trackWrapper = new TrackWrapper(trackId, C.TRACK_TYPE_VIDEO, trackGroup, player.getTrackSelector());
        ExoSourceBuffer sourceBuffer = new ExoSourceBuffer(trackWrapper, mediaSource);
        // The track is registered on the shared source and the buffer kept for unload; the buffer
        // goes back to the script, which appends segments through it.
        mediaSource.addTrack(trackWrapper);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    /**
     * Parses a JSON array of video format objects with Gson and converts each to an ExoPlayer
     * Format tagged with the track id; an array of three objects gives three formats in the same
     * order.
     */
    private Format[] createVideoFormats(String trackId, String formats) {
        Gson gson = new Gson();
        VideoFormatDTO[] videoFormatDTOs = gson.fromJson(formats, VideoFormatDTO[].class);
        Format[] exoFormats = new Format[videoFormatDTOs.length];
        for (int i = 0; i < exoFormats.length; ++i) {
            exoFormats[i] = videoFormatDTOs[i].toExoFormat(trackId);
        }
        return exoFormats;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public ExoSourceBuffer addAudioSourceBuffer(String trackId, String formats) {
        Assert.expression(!prepared, "Unexpected state 'prepared'");
        Format[] audioFormats = createAudioFormats(trackId, formats);
        TrackGroup trackGroup = new TrackGroup(audioFormats);
        TrackWrapper trackWrapper = new TrackWrapper(trackId, C.TRACK_TYPE_AUDIO, trackGroup, player.getTrackSelector());
        ExoSourceBuffer sourceBuffer = new ExoSourceBuffer(trackWrapper, mediaSource);
        mediaSource.addTrack(trackWrapper);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    /**
     * Same conversion as createVideoFormats, but for audio format objects.
     */
    private Format[] createAudioFormats(String trackId, String formats) {
        Gson gson = new Gson();
        AudioFormatDTO[] audioFormatDTOs = gson.fromJson(formats, AudioFormatDTO[].class);
        Format[] exoFormats = new Format[audioFormatDTOs.length];
        for (int i = 0; i < exoFormats.length; ++i) {
            exoFormats[i] = audioFormatDTOs[i].toExoFormat(trackId);
        }
        return exoFormats;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void prepare(long durationUs, final int callbackId) {
        Assert.expression(!prepared, "Unexpected state 'prepared'");
        prepared = true;
        // The callback runs later, when the source reports its sample streams initialised; only
        // then is the script told prepare finished and the duration applied, in microseconds as
        // passed in.
        mediaSource.setCallbackHandler(new TheoCallbackHandler() {
            @Override
            public void onSampleStreamsInitialised() {
                exoJSCallbackHandler.handle(callbackId);
                mediaSource.setDuration(durationUs);
            }
        });
        player.prepare(mediaSource, false, true);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endOfStream(long durationMs) {
        // Marks the whole source as ended, which is what isEnded() reports from then on. The
        // duration is set in microseconds, as prepare() sets it.
        mediaSource.setDuration(durationMs * 1000);
        // A duration of 90000 ms, for instance, is set as 90000000 us; ended is never cleared
        // again on this object.
        ended = true;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Each buffer unloads its track before the source is released, and the list is then
        // emptied, so a second unload only releases the source again. prepared stays set, so this
        // object takes no new buffers; the bridge builds a fresh one instead.
        for (ExoSourceBuffer sourceBuffer : sourceBuffers) {
            sourceBuffer.unload();
        }
        mediaSource.releaseSource();
        sourceBuffers.clear();
    }
}
