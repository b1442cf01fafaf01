package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.UUID;

/**
 * This class does nothing more than hold a reference to the actual media drm callback handler and defer all calls to
 * the handler this holder instance is holding. The handler can be set after the holder has been created.
 */
public class TheoMediaDrmCallbackHolder implements MediaDrmCallback {

    /**
     * Stays null until setCallbackHandler is called, so any request before that fails with a
     * NullPointerException.
     */
    private MediaDrmCallback handler;

    /**
     * Can be replaced at any time. Later requests go to the newest handler.
     */
    public void setCallbackHandler(MediaDrmCallback handler) {
        this.handler = handler;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        return handler.executeProvisionRequest(uuid, request);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception{
        return handler.executeKeyRequest(uuid, request);
    }

}
