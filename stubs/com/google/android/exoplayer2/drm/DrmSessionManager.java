// Stand-in for ExoPlayer r2.6.1's DrmSessionManager. Nothing decodes in this build, so no renderer
// acquires a session and none of its members are needed.
package com.google.android.exoplayer2.drm;

/**
 * Manages the DRM sessions of the renderers.
 */
public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
