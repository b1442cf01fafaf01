package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.Chromecast;

/**
 * The player's casting.
 */
public interface Cast {
    Chromecast getChromecast();

    /**
     * @return whether the player is casting now
     */
    boolean isCasting();
}
