// Stand-in for ExoPlayer r2.6.1's ExoMediaCrypto: only named as a type bound here.
package com.google.android.exoplayer2.drm;

/**
 * The crypto object of a DRM scheme.
 */
public interface ExoMediaCrypto {
}
