package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.Format;

public class VideoFormatDTO {
    public String containerMimeType;
    public String codecs;
    public int bitrate;
    public int width;
    public int height;
    public float frameRate;

    public Format toExoFormat(String id) {
        // No initialization data. Selection flag 1 is C.SELECTION_FLAG_DEFAULT.
        return Format.createVideoContainerFormat(id, containerMimeType, codecs, codecs, bitrate, width, height, frameRate, null, 1);
    }
}
