package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

public class VideoFormatDTO {
    public String containerMimeType;
    public String codecs;
    public int bitrate;
    public int width;
    public int height;
    public float frameRate;

    public Format toExoFormat(String id) {
        // The sample MIME type comes from codecs. No initialization data. The track is flagged as
        // the default selection.
        return Format.createVideoContainerFormat(id, containerMimeType, MimeTypes.getVideoMediaMimeType(codecs), codecs, bitrate, width, height, frameRate, null, C.SELECTION_FLAG_DEFAULT);
    }
}
