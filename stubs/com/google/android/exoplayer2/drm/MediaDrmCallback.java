// Stand-in for ExoPlayer r2.6.1's MediaDrmCallback.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

/**
 * Sends DRM requests to a server and returns its responses.
 */
public interface MediaDrmCallback {

    byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
