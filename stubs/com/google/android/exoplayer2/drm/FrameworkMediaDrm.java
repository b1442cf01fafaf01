// Stand-in for ExoPlayer r2.6.1's FrameworkMediaDrm: a plain device DRM. It builds license
// requests from the init data and keeps offline licenses in memory; nothing decrypts.
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The platform's DRM for one scheme.
 */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

    /** Offline licenses by key set id; like a device's, they outlive the FrameworkMediaDrm. */
    private static final Map<String, byte[]> OFFLINE_LICENSES = new HashMap<>();

    private FrameworkMediaDrm() {
    }

    /**
     * This device takes every scheme.
     */
    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        return new FrameworkMediaDrm();
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                                    HashMap<String, String> optionalParameters) {
        final byte[] data = keyType == MediaDrm.KEY_TYPE_RELEASE ? scope : init;
        return new KeyRequest() {
            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getDefaultUrl() {
                return "";
            }
        };
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        synchronized (OFFLINE_LICENSES) {
            if (scope != null) {
                OFFLINE_LICENSES.remove(new String(scope));
                return null;
            }
            String keySetId = UUID.randomUUID().toString();
            OFFLINE_LICENSES.put(keySetId, response);
            return keySetId.getBytes();
        }
    }

    /**
     * The stored licenses stay with the device.
     */
    @Override
    public void release() {
    }
}
