/*
 * Builds the file URL under which the intercepted player page is served. It also tests whether
 * another URL falls under that origin and returns the part of its path beyond the origin's path.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

public class OriginDomainUtil {

    private static final String ASSET_PATH = "android_asset";
    private static final String DEFAULT_ORIGIN_DOMAIN = "";
    private final static String protocol = "file";

    static boolean startsWith(Uri uri, Uri prefix) {
        if (uri == null || prefix == null) {
            return false;
        }

        // Both are lower-cased, so the match ignores case.
        return uri.toString().toLowerCase().startsWith(prefix.toString().toLowerCase());
    }

    public static Uri toOriginUrl(String originDomain) {
        if (originDomain == null || originDomain.isEmpty()) {
            originDomain = DEFAULT_ORIGIN_DOMAIN;
        }

        return new Uri.Builder()
                .scheme(protocol)
                .authority(originDomain.toLowerCase())
                .appendPath(ASSET_PATH)
                .appendPath("valsafenIntercepted.html")
                .build();
    }

    public static String getRelativePathWithoutStartSlash(Uri fullUrl, Uri originUrl) {
        if(fullUrl == null || originUrl == null){
            return null;
        }

        // The prefix test ignores case, but the path strip below does not. A differently cased
        // path is therefore returned whole, minus its leading slash.
        if(!OriginDomainUtil.startsWith(fullUrl, originUrl)){
            return null;
        }

        // Returns null when the full URL lies outside the origin or has no path.
        if(fullUrl.getPath() == null || fullUrl.getPath().isEmpty()){
            return null;
        }

        String path = "";
        if(originUrl.getPath() != null && !originUrl.getPath().isEmpty()){
            path = originUrl.getPath();
        }

        // e.g. origin path "/android_asset/valsafenIntercepted.html" and full path
        // "/android_asset/valsafenIntercepted.html/js/a.js" leave "/js/a.js", trimmed to
        // "js/a.js" below.
        String relativePath =  !fullUrl.getPath().startsWith(path) ? fullUrl.getPath() : fullUrl.getPath().replaceFirst(path, "");
        if(relativePath.startsWith("/")){
            relativePath = relativePath.substring(1);
        }

        return relativePath;
    }
}
