// Stand-in for the Google Cast framework's CastStateListener.
package com.google.android.gms.cast.framework;

/**
 * Told each time the CastContext's cast state changes.
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
