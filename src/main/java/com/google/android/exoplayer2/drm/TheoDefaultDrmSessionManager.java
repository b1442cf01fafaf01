package com.google.android.exoplayer2.drm;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.valsafen.android.internal.exoplayer.TheoDrmSessionManager;

import java.util.HashMap;
import java.util.UUID;

/**
 * The player's DRM session manager. It holds the device DRM of one scheme, the license callback
 * and the mode set by the bridge: 0 plays with a license fetched online, 1 with the offline
 * license whose key set id comes with it.
 */
public class TheoDefaultDrmSessionManager<T extends ExoMediaCrypto> implements TheoDrmSessionManager<T> {

    /**
     * Told about DRM session events. Nothing acquires a session in this build (no renderer
     * decodes), so no event is sent and the constructor keeps neither listener nor handler.
     */
    public interface EventListener {
    }

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private int mode;
    private byte[] offlineLicenseKeySetId;

    public TheoDefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                        HashMap<String, String> optionalKeyRequestParameters,
                                        Handler eventHandler, EventListener eventListener) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    /**
     * A manager for Widevine on the device's own DRM.
     *
     * @throws UnsupportedDrmException If the device does not support Widevine.
     */
    public static TheoDefaultDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters,
            Handler eventHandler, EventListener eventListener) throws UnsupportedDrmException {
        return new TheoDefaultDrmSessionManager<>(C.WIDEVINE_UUID, FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID),
                callback, optionalKeyRequestParameters, eventHandler, eventListener);
    }

    @Override
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }
}
