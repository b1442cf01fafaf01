// Stand-in for the com.longtailvideo.jwplayer helper that opens a stream for a location.
package com.longtailvideo.jwplayer.e;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a location: file:///android_asset/... or a bare path from the app's assets, anything
 * else through its URL.
 */
public final class StreamOpener {

    private static final String ASSET_PREFIX = "/android_asset/";

    private StreamOpener() {
    }

    public static InputStream open(Context context, String location) throws IOException, URISyntaxException {
        URI uri = new URI(location);
        if (uri.getScheme() == null) {
            return context.getAssets().open(location);
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(uri.getPath().substring(ASSET_PREFIX.length()));
        }
        return uri.toURL().openStream();
    }
}
