// Stand-in for ExoPlayer r2.6.1's UnsupportedDrmException: the exception type the project
// declares and catches.
package com.google.android.exoplayer2.drm;

/**
 * Thrown when the device does not support a DRM scheme.
 */
public final class UnsupportedDrmException extends Exception {
}
