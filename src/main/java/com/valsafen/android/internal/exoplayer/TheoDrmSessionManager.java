/*
 * Extends ExoPlayer's DRM session manager with setMode, taking an integer mode and an offline
 * license key set id.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

/**
 * Interface for a DRM session manager.
 *
 */
public interface TheoDrmSessionManager<T extends ExoMediaCrypto> extends DrmSessionManager<T> {
    void setMode(int mode, byte[] offlineLicenseKeySetId);
}
