// Stand-in for ExoPlayer r2.6.1's DrmInitData.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

/**
 * The DRM initialization data of a piece of media, one entry per scheme.
 */
public final class DrmInitData {

    private final SchemeData[] schemeDatas;

    public DrmInitData(SchemeData... schemeDatas) {
        this.schemeDatas = schemeDatas;
    }

    /**
     * Returns the entry of the scheme uuid, or null.
     */
    public SchemeData get(UUID uuid) {
        for (SchemeData schemeData : schemeDatas) {
            if (schemeData.uuid.equals(uuid)) {
                return schemeData;
            }
        }
        return null;
    }

    /**
     * The initialization data of one scheme.
     */
    public static final class SchemeData {

        public final String mimeType;
        public final byte[] data;

        private final UUID uuid;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
        }
    }
}
