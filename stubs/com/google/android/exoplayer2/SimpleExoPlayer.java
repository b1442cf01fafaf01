// Stand-in for ExoPlayer r2.6.1's SimpleExoPlayer: a plain player. It keeps its state, position,
// volume and playback parameters in fields and tells its listeners; it prepares the media source,
// selects tracks and loads chunks on the calling thread. Nothing decodes, so the position only
// moves by seeking and no video format or renderer event is ever reported.
package com.google.android.exoplayer2;

import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player built from a renderers factory, a track selector and a load control.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Renderer[] renderers;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoRendererEventListener> videoDebugListeners =
            new CopyOnWriteArraySet<>();

    private MediaSource mediaSource;
    private MediaPeriod mediaPeriod;
    private boolean periodPrepared;
    private SampleStream[] sampleStreams;
    private Timeline timeline;
    private SurfaceView surfaceView;
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;
    private long positionMs;
    private float volume = 1;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1, 1);

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        // No renderer reports events here, so none gets a handler or a listener.
        this.renderers = renderersFactory.createRenderers(null, null);
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        trackSelector.init(new TrackSelector.InvalidationListener() {
            @Override
            public void onTrackSelectionsInvalidated() {
                if (periodPrepared) {
                    selectTracks();
                }
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.add(listener);
    }

    public void removeVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.remove(listener);
    }

    /**
     * Prepares mediaSource, releasing the previous one. The source's first timeline makes the
     * player create its period; once the period is prepared, tracks are selected and the player
     * is ready.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMedia();
        if (resetPosition) {
            positionMs = 0;
        }
        this.mediaSource = mediaSource;
        setPlaybackState(Player.STATE_BUFFERING);
        mediaSource.prepareSource(this, true, new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
                handleSourceInfo(source, timeline, manifest);
            }
        });
    }

    private void handleSourceInfo(MediaSource source, Timeline timeline, Object manifest) {
        if (source != mediaSource) {
            return;
        }
        this.timeline = timeline;
        for (Player.EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, manifest);
        }
        if (mediaPeriod == null) {
            mediaPeriod = source.createPeriod(new MediaSource.MediaPeriodId(0), loadControl.getAllocator());
            mediaPeriod.prepare(new MediaPeriod.Callback() {
                @Override
                public void onPrepared(MediaPeriod period) {
                    periodPrepared = true;
                    selectTracks();
                }

                @Override
                public void onContinueLoadingRequested(MediaPeriod period) {
                    continueLoading();
                }
            }, positionMs * 1000);
        }
    }

    /**
     * Lets the track selector pick a selection per renderer and has the period build their
     * streams; then loads what it can.
     */
    private void selectTracks() {
        TrackSelection[] selections;
        try {
            selections = trackSelector.selectTracks(renderers, mediaPeriod.getTrackGroups());
        } catch (ExoPlaybackException e) {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(e);
            }
            return;
        }
        if (sampleStreams == null) {
            sampleStreams = new SampleStream[renderers.length];
        }
        mediaPeriod.selectTracks(selections, new boolean[renderers.length], sampleStreams,
                new boolean[renderers.length], positionMs * 1000);
        for (Player.EventListener listener : listeners) {
            listener.onTracksChanged(mediaPeriod.getTrackGroups(), new TrackSelectionArray(selections));
        }
        setPlaybackState(Player.STATE_READY);
        continueLoading();
    }

    /**
     * Loads until the period has nothing more to load.
     */
    private void continueLoading() {
        if (mediaPeriod == null) {
            return;
        }
        while (mediaPeriod.continueLoading(positionMs * 1000)) {
            // Load the next chunk.
        }
    }

    /**
     * Releases the period and the source; the player is idle afterwards.
     */
    public void stop() {
        releaseMedia();
        setPlaybackState(Player.STATE_IDLE);
    }

    private void releaseMedia() {
        if (mediaSource == null) {
            return;
        }
        if (mediaPeriod != null) {
            mediaSource.releasePeriod(mediaPeriod);
        }
        mediaSource.releaseSource();
        mediaSource = null;
        mediaPeriod = null;
        periodPrepared = false;
        sampleStreams = null;
        timeline = null;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Moves to positionMs; the period, if any, loads from there.
     */
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        if (mediaPeriod != null) {
            mediaPeriod.seekToUs(positionMs * 1000);
            continueLoading();
        }
        for (Player.EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * The duration of the first period in milliseconds, or C.TIME_UNSET while it is unknown.
     */
    public long getDuration() {
        if (timeline == null) {
            return C.TIME_UNSET;
        }
        long durationUs = timeline.getPeriod(0, new Timeline.Period()).durationUs;
        return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Sets the speed and pitch; null sets the normal ones.
     */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters != null ? playbackParameters : new PlaybackParameters(1, 1);
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(this.playbackParameters);
        }
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void clearVideoSurface() {
        this.surfaceView = null;
    }

    /**
     * The format of the video being rendered, or null; nothing is rendered here, so null.
     */
    public Format getVideoFormat() {
        return null;
    }
}
