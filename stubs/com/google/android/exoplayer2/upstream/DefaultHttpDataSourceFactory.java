// Stand-in for ExoPlayer r2.6.1's DefaultHttpDataSourceFactory: it carries the user agent that
// HttpMediaDrmCallback sends.
package com.google.android.exoplayer2.upstream;

/**
 * Settings of HTTP requests.
 */
public final class DefaultHttpDataSourceFactory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
