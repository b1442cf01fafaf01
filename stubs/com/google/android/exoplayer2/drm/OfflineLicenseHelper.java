// Stand-in for ExoPlayer r2.6.1's OfflineLicenseHelper: downloads and releases offline licenses
// through the device DRM and the license callback.
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;

import java.util.HashMap;
import java.util.UUID;

/**
 * Downloads, and releases, offline licenses of one DRM scheme.
 */
public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;

    public OfflineLicenseHelper(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                HashMap<String, String> optionalKeyRequestParameters) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    /**
     * Gets a license for this scheme's entry of drmInitData from the license server and returns
     * the key set id the device stored it under.
     */
    public synchronized byte[] downloadLicense(DrmInitData drmInitData) throws Exception {
        DrmInitData.SchemeData schemeData = drmInitData.get(uuid);
        ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(null, schemeData.data, schemeData.mimeType,
                MediaDrm.KEY_TYPE_OFFLINE, optionalKeyRequestParameters);
        return mediaDrm.provideKeyResponse(null, callback.executeKeyRequest(uuid, request));
    }

    /**
     * Releases the license stored under offlineLicenseKeySetId, telling the license server.
     */
    public synchronized void releaseLicense(byte[] offlineLicenseKeySetId) throws Exception {
        ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(offlineLicenseKeySetId, null, null,
                MediaDrm.KEY_TYPE_RELEASE, optionalKeyRequestParameters);
        mediaDrm.provideKeyResponse(offlineLicenseKeySetId, callback.executeKeyRequest(uuid, request));
    }

    public void release() {
        mediaDrm.release();
    }
}
