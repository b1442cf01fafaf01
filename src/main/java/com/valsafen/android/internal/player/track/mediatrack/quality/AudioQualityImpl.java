/*
 * Holds one audio quality. The bandwidth, codecs, id and name are stored in QualityImpl, and this
 * class adds the sampling rate. No setters exist, so a quality keeps the values it was built with.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

/**
 * Audio quality with its sampling rate. Fields are set only in the constructor.
 */
public class AudioQualityImpl extends QualityImpl implements AudioQuality {

    private final long audioSamplingRate;

    /**
     * Package-private so instances come from AudioQualityFactory.
     */
    AudioQualityImpl(long bandwidth, String codecs, int id, String name, long audioSamplingRate) {
        // The base class stores the four shared values.
        super(bandwidth, codecs, id, name);
        this.audioSamplingRate = audioSamplingRate;
    }

    @Override
    public long getAudioSamplingRate() {
        return audioSamplingRate;
    }

    @Override
    public String toString() {
        // The shared values come through the getters because the base class keeps its fields
        // private.
        return "AudioQualityImpl{" +
                "audioSamplingRate=" + audioSamplingRate +
                ", bandwidth=" + getBandwidth() +
                ", codecs='" + getCodecs() +
                ", id=" + getId() +
                ", name='" + getName() +
                '}';
    }
}
