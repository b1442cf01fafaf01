// Stand-in for ExoPlayer r2.6.1's Format: the two container-format factories the project calls.
package com.google.android.exoplayer2;

import java.util.Arrays;
import java.util.List;

/**
 * The format of a track. Two formats are equal when all their values are.
 */
public final class Format {

    /** A value that is unset or does not apply. */
    public static final int NO_VALUE = -1;

    public final int width;
    public final int height;

    private final String id;
    private final String containerMimeType;
    private final String sampleMimeType;
    private final String codecs;
    private final int bitrate;
    private final float frameRate;
    private final int channelCount;
    private final int sampleRate;
    private final int selectionFlags;
    private final String language;

    private Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate,
                   int width, int height, float frameRate, int channelCount, int sampleRate,
                   int selectionFlags, String language) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    /**
     * A video format; the audio values are unset (NO_VALUE). The initialization data is not kept.
     */
    public static Format createVideoContainerFormat(String id, String containerMimeType, String sampleMimeType,
                                                    String codecs, int bitrate, int width, int height,
                                                    float frameRate, List<byte[]> initializationData,
                                                    int selectionFlags) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                NO_VALUE, NO_VALUE, selectionFlags, null);
    }

    /**
     * An audio format; the video values are unset (NO_VALUE). The initialization data is not kept.
     */
    public static Format createAudioContainerFormat(String id, String containerMimeType, String sampleMimeType,
                                                    String codecs, int bitrate, int channelCount, int sampleRate,
                                                    List<byte[]> initializationData, int selectionFlags,
                                                    String language) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE,
                channelCount, sampleRate, selectionFlags, language);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Format other = (Format) obj;
        return Arrays.equals(values(), other.values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    private Object[] values() {
        return new Object[]{id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                channelCount, sampleRate, selectionFlags, language};
    }
}
