// Stand-in for ExoPlayer r2.6.1's MimeTypes: the sample MIME type of a codecs string.
package com.google.android.exoplayer2.util;

/**
 * MIME types of media samples.
 */
public final class MimeTypes {

    private MimeTypes() {
    }

    /**
     * The MIME type of the first video codec in a comma-separated codecs string, or null.
     */
    public static String getVideoMediaMimeType(String codecs) {
        return getMediaMimeType(codecs, "video/");
    }

    /**
     * The MIME type of the first audio codec in a comma-separated codecs string, or null.
     */
    public static String getAudioMediaMimeType(String codecs) {
        return getMediaMimeType(codecs, "audio/");
    }

    private static String getMediaMimeType(String codecs, String topLevelType) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String mimeType = getMediaMimeType(codec.trim());
            if (mimeType != null && mimeType.startsWith(topLevelType)) {
                return mimeType;
            }
        }
        return null;
    }

    private static String getMediaMimeType(String codec) {
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return "video/avc";
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return "video/hevc";
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("vp8") || codec.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (codec.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return "audio/ac3";
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return "audio/eac3";
        } else if (codec.startsWith("opus")) {
            return "audio/opus";
        } else if (codec.startsWith("vorbis")) {
            return "audio/vorbis";
        }
        return null;
    }
}
