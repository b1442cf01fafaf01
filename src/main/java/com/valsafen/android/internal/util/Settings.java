package com.valsafen.android.internal.util;

/**
 * Build-time switches of the web view.
 */
public final class Settings {

    /**
     * Use the Crosswalk web view even where the platform WebView is available.
     */
    public static final boolean FORCE_XWALK = false;
}
