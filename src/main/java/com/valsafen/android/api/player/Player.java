/*
 * Declares the API a caller drives the player with. Sub-objects such as ads, ABR, the track lists,
 * VR and Yospace come from plain getters, as does the reported state. Every setter and every
 * action (play, pause, stop) also has a form that takes a DoneCallback. Values such as current
 * time, buffered, played and seekable ranges, metrics, video size and program date time have no
 * getter. They are read only through request methods that deliver them to a RequestCallback.
 */
package com.valsafen.android.api.player;

import android.support.annotation.Nullable;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;

import java.util.Date;

/**
 * The player of a ValsaFenView. Getters return the state last reported by the player; setters and
 * requests run asynchronously, and the callbacks tell when they are done.
 */
public interface Player extends EventDispatcher<PlayerEvent> {

    Ads getAds();

    Abr getAbr();

    MediaTrackList<VideoQuality> getVideoTracks();

    MediaTrackList<AudioQuality> getAudioTracks();

    TextTrackList getTextTracks();

    double getDuration();

    boolean isAutoplay();

    void setAutoplay(boolean autoplay);

    void setAutoplay(boolean autoplay, DoneCallback callback);

    double getVolume();

    void setVolume(double volume);

    void setVolume(double volume, DoneCallback callback);

    PreloadType getPreload();

    void setPreload(PreloadType preload);

    void setPreload(PreloadType preload, DoneCallback callback);

    boolean isMuted();

    void setMuted(boolean muted);

    void setMuted(boolean muted, DoneCallback callback);

    void requestMetrics(RequestCallback<Metrics> callback);

    boolean isSeeking();

    SourceDescription getSource();

    void setSource(SourceDescription source);

    void setSource(SourceDescription source, @Nullable DoneCallback doneCallback);

    String getSrc();

    void setSrc(String src);

    void setSrc(String src, DoneCallback callback);

    boolean isPaused();

    boolean isEnded();

    void play();

    void play(DoneCallback callback);

    void pause();

    void pause(DoneCallback callback);

    void stop();

    void stop(DoneCallback callback);

    ReadyState getReadyState();

    void requestBuffered(RequestCallback<TimeRanges> callback);

    void requestCurrentTime(RequestCallback<Double> callback);

    String getError();

    double getPlaybackRate();

    void setPlaybackRate(double rate);

    void setPlaybackRate(double rate, DoneCallback callback);

    void requestPlayed(RequestCallback<TimeRanges> callback);

    void requestSeekable(RequestCallback<TimeRanges> callback);

    /**
     * There is no getCurrentTime; after this call, read the time back with requestCurrentTime.
     */
    void setCurrentTime(double time);

    void setCurrentTime(double time, DoneCallback callback);

    @Nullable
    VR getVR();

    Yospace getYospace();

    void requestCurrentProgramDateTime(RequestCallback<Date> callback);

    /**
     * Paired with requestCurrentProgramDateTime; as with the current time, there is no synchronous
     * getter.
     */
    void setCurrentProgramDateTime(Date programDateTime);

    void setCurrentProgramDateTime(Date programDateTime, DoneCallback callback);

    void requestVideoHeight(RequestCallback<Integer> callback);

    void requestVideoWidth(RequestCallback<Integer> callback);
}
