/*
 * Performs a WebView request itself over HttpURLConnection and wraps the reply as a
 * WebInterceptorResponse. proxyRequest first builds the connection with the request's method and
 * headers plus the WebView's cookies for that URL. It then reads status, headers and body from the
 * connection. A failure in either step is logged and becomes null.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.CookieManager;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.ListUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpRequestProxy {

    private static final String TAG = "HttpRequestProxy";

    static WebInterceptor.WebInterceptorResponse proxyRequest(WebInterceptor.WebInterceptorRequest request) {
        try {
            HttpURLConnection urlConnection = createHttpProxyRequest(request);
            // createHttpProxyRequest returns null instead of throwing when the connection cannot
            // be set up, such as for a malformed URL or an unsupported method.
            if (urlConnection == null) {
                return null;
            }
            return createWebResourceResponse(urlConnection);
        } catch (IOException e) {
            Log.e(TAG, "Unable to proxy request: " + request.getUrl());
            e.printStackTrace();
            return null;
        }
    }

    private static WebInterceptor.WebInterceptorResponse createWebResourceResponse(HttpURLConnection urlConnection) throws IOException {
        try {
            // Reading the response message sends the request and waits for the reply, because
            // HttpURLConnection connects lazily.
            String message = urlConnection.getResponseMessage();
            if (message == null || message.trim().isEmpty()) {
                // A missing or blank status text is replaced by the standard reason phrase for the
                // status code.
                message = HttpStatus.valueOf(urlConnection.getResponseCode()).getReasonPhrase();
            }

            // getInputStream throws an IOException for error statuses such as 404. It is not
            // caught here, so proxyRequest returns null for them.
            return new WebInterceptor.WebInterceptorResponse(
                    urlConnection.getContentType(),
                    urlConnection.getContentEncoding(),
                    urlConnection.getResponseCode(),
                    message,
                    mapResponseHeaders(urlConnection.getHeaderFields()),
                    new BufferedInputStream(urlConnection.getInputStream()));
        } catch (RuntimeException e) {
            Log.e(TAG, "Error during connection: " + urlConnection.getURL());
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static HttpURLConnection createHttpProxyRequest(WebInterceptor.WebInterceptorRequest request) throws IOException {
        try {
            URL url = new URL(request.getUrl().toString());
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(request.getMethod());

            // add all headers
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                urlConnection.addRequestProperty(header.getKey(), header.getValue());
            }

            // This runs after the copied headers, so the WebView's cookie store replaces any
            // Cookie header the request carried.
            urlConnection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(request.getUrl().toString()));
            return urlConnection;
        } catch (Exception e) {
            Log.e(TAG, "Unable to create proxy request: " + request.getUrl());
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static Map<String, String> mapResponseHeaders(Map<String, List<String>> headerMap) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> headerEntry : headerMap.entrySet()) {
            List<String> values = headerEntry.getValue();
            // Each header's list of values is joined by ListUtil with a comma separator into one
            // string. HttpURLConnection lists the status line under a null key, and that entry is
            // copied too.
            headers.put(headerEntry.getKey(), ListUtil.join(values, ","));
        }
        return headers;
    }
}
