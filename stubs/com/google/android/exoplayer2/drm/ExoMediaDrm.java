// Stand-in for ExoPlayer r2.6.1's ExoMediaDrm: its request types and the key calls
// OfflineLicenseHelper makes.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;

/**
 * The DRM of a device.
 */
public interface ExoMediaDrm<T extends ExoMediaCrypto> {

    /**
     * A license request: the data to send and the server it names.
     */
    interface KeyRequest {

        byte[] getData();

        String getDefaultUrl();
    }

    /**
     * A device provisioning request.
     */
    interface ProvisionRequest {

        byte[] getData();

        String getDefaultUrl();
    }

    /**
     * Builds a license request of keyType (a MediaDrm.KEY_TYPE_ value): from init for a new
     * license, for the license with key set id scope when releasing.
     */
    KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                             HashMap<String, String> optionalParameters);

    /**
     * Takes a license server response. With a null scope it stores the license and returns its
     * key set id; with a key set id as scope it releases that license and returns null.
     */
    byte[] provideKeyResponse(byte[] scope, byte[] response);

    void release();
}
