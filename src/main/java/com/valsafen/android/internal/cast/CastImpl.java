/*
 * Implements the public Cast interface by delegating to a single ChromecastImpl and forwarding
 * activity lifecycle calls to it.
 */
package com.valsafen.android.internal.cast;

import android.support.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;

public class CastImpl implements Cast {

    @NonNull
    private final ChromecastImpl chromecast;

    public CastImpl(@NonNull final ChromecastImpl chromecast) {
        this.chromecast = chromecast;
    }


    @Override
    @NonNull
    public ChromecastImpl getChromecast() {
        return this.chromecast;
    }

    @Override
    public boolean isCasting() {
        // False when no chromecast is held.
        return this.chromecast != null && this.chromecast.isCasting();
    }

    public void onPause() {
        // Pause is forwarded only while casting; resume and destroy are forwarded whenever a
        // chromecast is held.
        if(this.chromecast != null && this.chromecast.isCasting()) {
            this.chromecast.onPause();
        }
    }

    public void onResume() {
        if(this.chromecast != null) {
            this.chromecast.onResume();
        }
    }

    public void onDestroy() {
        if (this.chromecast != null) {
            this.chromecast.onDestroy();
        }
    }
}
