package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

public class AudioFormatDTO {
    public String containerMimeType;
    public String codecs;
    public int channelCount;
    public int sampleRate;
    public int bitrate;
    public String language;

    public Format toExoFormat(String id) {
        // The sample MIME type comes from codecs, there is no initialization data, and the track
        // is always flagged as the default selection.
        return Format.createAudioContainerFormat(id,
                containerMimeType,
                MimeTypes.getAudioMediaMimeType(codecs),
                codecs,
                bitrate,
                channelCount,
                sampleRate,
                null,
                C.SELECTION_FLAG_DEFAULT,
                language);
    }
}
