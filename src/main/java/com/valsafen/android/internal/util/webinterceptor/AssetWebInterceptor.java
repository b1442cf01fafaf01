/*
 * Serves the player page in place of one fixed URL. A request whose URL equals originUrl gets the
 * page text from PlayerPageHelper as a UTF-8 stream with status 200 and a Feature-Policy header.
 * Any other request gets null, so this interceptor does not handle it. The MIME type is guessed
 * from the URL's last path segment.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.webview.PlayerPageHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class AssetWebInterceptor implements WebInterceptor {

    private static final String TAG = "AssetWebInterceptor";
    private final PlayerPageHelper playerPageHelper;
    private final Context applicationContext;
    private final Uri originUrl;

    public AssetWebInterceptor(Context context, PlayerPageHelper playerPageHelper, Uri originUrl) {
        // Only the application context is kept, not the context passed in.
        this.applicationContext = context.getApplicationContext();
        this.playerPageHelper = playerPageHelper;
        this.originUrl = originUrl;
    }

    @Override
    public WebInterceptorResponse shouldInterceptRequest(WebInterceptor.WebInterceptorRequest request) {
        if (request != null && request.getUrl() != null) {
            // Uri equality compares the whole URL string, so an added query string or different
            // letter case makes the request fall through.
            if (!request.getUrl().equals(originUrl)) {
                return null;
            }

            InputStream inputStream = null;
            Map<String, String> additionalHeaders = null;

            try {
                String pageContent = playerPageHelper.getPage(applicationContext);
                inputStream = new ByteArrayInputStream(pageContent.getBytes("UTF-8"));
                additionalHeaders = new HashMap<>();

                // add headers
                additionalHeaders.put("Feature-Policy", "encrypted-media *");
            } catch (IOException e) {
                // After an IOException the response is still built with status 200, but with a
                // null stream and null headers.
                Log.e(TAG, "Unable to open asset URL: " + request.getUrl());
            }

            // Guessed from the last path segment, e.g. "valsafenIntercepted.html" gives
            // "text/html".
            String mimeType = determineMimeType(request, request.getUrl().getLastPathSegment());
            String encoding = null;
            int statusCode = HttpStatus.OK.value();
            String reasonPhrase = HttpStatus.OK.getReasonPhrase();

            return new WebInterceptorResponse(mimeType, encoding, statusCode, reasonPhrase, additionalHeaders, inputStream);

        } else {
            return null;
        }
    }

    private String determineMimeType(WebInterceptor.WebInterceptorRequest request, String fileName) {
        if (fileName == null) {
            return null;
        }
        try {
            // guessContentTypeFromName maps by file extension and returns null for extensions it
            // does not know. That null is passed on as the MIME type.
            return URLConnection.guessContentTypeFromName(fileName);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get mime type" + request.getUrl());
            return null;
        }
    }
}
