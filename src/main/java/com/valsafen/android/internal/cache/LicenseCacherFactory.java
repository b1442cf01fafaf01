/*
 * Produces a new LicenseCacher on each call from JavaScript. Every cacher shares this factory's
 * JavaScript bridge and the user agent string read once at construction.
 */
package com.valsafen.android.internal.cache;

import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.util.JavaScript;

/**
 * Utility class to create new Cachers.
 */
public class LicenseCacherFactory {
    private final JavaScript javaScript;
    private final String userAgent;


    public LicenseCacherFactory(JavaScript javaScript) {
        this.javaScript = javaScript;
        this.userAgent = javaScript.getUserAgentString();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public LicenseCacher createLicenseCacher() {
        return new LicenseCacher(javaScript, userAgent);
    }
}
