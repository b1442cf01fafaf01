package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.GlobalChromecast;

/**
 * Casting shared by all players of the application.
 */
public interface GlobalCast {
    GlobalChromecast getChromeCast();
}
