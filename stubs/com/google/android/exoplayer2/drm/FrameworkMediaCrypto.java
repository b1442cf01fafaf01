// Stand-in for ExoPlayer r2.6.1's FrameworkMediaCrypto: only named as a type argument here.
package com.google.android.exoplayer2.drm;

/**
 * The crypto object of the platform's DRM.
 */
public final class FrameworkMediaCrypto implements ExoMediaCrypto {
}
