/*
 * Build switches for features, media formats and optional integrations. Each is a static final
 * boolean, so a branch guarded by a false value is a constant condition that the compiler may
 * drop.
 */
package com.valsafen.android.internal.util;

public final class Feature {

    /**
     * Cast functionality
     *
     */
    public static final boolean CHROMECAST = true;

    /**
     * Cache functionality
     *
     */

    public static final boolean CACHE = false;

    /**
     * Ads functionality
     *
     */

    public static final boolean ADS = true;

    /**
     * ValsaFen control bars
     *
     */

    public static final boolean UI = true;


    /**
     * Conviva and VR have no doc block and are both switched off.
     */
    public static final boolean CONVIVA = false;
    public static final boolean VR = false;


    /**
     * Supported media formats
     *
     */

    public static final boolean HLS = true;
    public static final boolean DASH = true;

    /**
     * Optional integrations
     *
     */

    public static final boolean MOAT = false;
    /**
     * All integration switches in this group, including MOAT above, are off.
     */
    public static final boolean YOUBORA = false;
    public static final boolean YOSPACE = false;
    public static final boolean SPOTX = false;
    public static final boolean EXOPLAYER = false;
}
