package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.bridge.ExoMediaSource;

/**
 * Playback control of the native player, as the bridge hands it on from the script. Times are in
 * milliseconds.
 */
public interface ExoMediaController {

    void reset();

    void unload();

    void setDrmOffline(String drmConfiguration, String licenseKey);

    void setDrmOnline(String drmConfiguration);

    float getVolume();

    long getDuration();

    long getCurrentTimeInMs();

    boolean isEnded();

    void play();

    void pause();

    boolean isPlaying();

    void seek(long timeStampMs);

    void setVolume(float volume);

    void setPlaybackRate(float playbackRate);

    /**
     * Starts forwarding player events; clearAllEventListener stops it.
     */
    void setAllEventListener(int callbackId);

    void clearAllEventListener();

    ExoMediaSource prepareMediaSource();
}
