/*
 * Answers cross-origin requests from pages whose Origin header is the IMA SDK host over plain
 * http. Preflight OPTIONS requests are answered locally with permissive CORS headers and no body.
 * GET requests are fetched through HttpRequestProxy, and the same CORS headers are added to the
 * reply. Any other method or origin yields null. A shared date formatter, locked while in use,
 * stamps the preflight Date header.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.util.HttpStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class GoogleImaIframeCorsWebInterceptor implements WebInterceptor {

    private final static String IMA_IFRAME_URL = "http://imasdk.googleapis.com";
    /**
     * SimpleDateFormat is not thread-safe, which is why handleOptionsRequest formats under a lock
     * on it.
     */
    private final static SimpleDateFormat FORMATTER = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);

    static {
        // Set once at class load so formatted times are in GMT, which matches the literal " GMT"
        // appended to the Date header.
        FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Nullable
    @Override
    public WebInterceptorResponse shouldInterceptRequest(final WebInterceptor.WebInterceptorRequest request) {
        String origin = request.getRequestHeaders().get("Origin");
        if (origin == null || !isImaIframeOrigin(origin)) {
            return null;
        }

        String method = request.getMethod().toUpperCase();
        // The method name is upper-cased first, so "options" and "Get" are handled too.
        switch (method) {
            case "OPTIONS":
                return handleOptionsRequest(request);
            case "GET":
                return handleGetRequest(request);
        }

        return null;
    }

    private static boolean isImaIframeOrigin(String origin) {
        String lowerCaseOrigin = origin.toLowerCase(Locale.US);
        // The prefix test runs on the lower-cased origin, so the scheme must be http, and an https
        // origin fails here.
        if (!lowerCaseOrigin.startsWith(IMA_IFRAME_URL)) {
            return false;
        }
        String rest = lowerCaseOrigin.substring(IMA_IFRAME_URL.length());
        return rest.isEmpty() || rest.startsWith("/") || rest.matches(":\\d+(/.*)?");
    }

    private WebInterceptorResponse handleGetRequest(WebInterceptorRequest request) {
        WebInterceptorResponse response = HttpRequestProxy.proxyRequest(request);
        // A failed proxy call yields null, leaving the request unhandled here.
        return response != null
                ? enableCors(response, request)
                : null;
    }

    private WebInterceptorResponse enableCors(final WebInterceptorResponse response, final WebInterceptorRequest request) {
        HashMap<String, String> headers = new HashMap<String, String>() {{
            putAll(response.getResponseHeaders());

            // The caller's origin is echoed rather than "*", because browsers reject a wildcard
            // origin when credentials are allowed. It also replaces any
            // Access-Control-Allow-Origin the server sent.
            this.put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
            this.put("Access-Control-Allow-Credentials", "true");
        }};

        return new WebInterceptorResponse(
                response.getMimeType(),
                response.getEncoding(),
                response.getStatusCode(),
                response.getReasonPhrase(),
                headers,
                response.getInputStream());
    }

    @NonNull
    private WebInterceptorResponse handleOptionsRequest(final WebInterceptor.WebInterceptorRequest request) {
        String timeString = null;
        Date now = new Date();
        synchronized (FORMATTER) {
            timeString = FORMATTER.format(now);
        }
        final String finalTimeString = timeString;
        HashMap<String, String> responseHeaders = new HashMap<String, String>() {{
            put("Connection", "close");
            put("Content-Type", "text/plain");
            put("Date", finalTimeString + " GMT");
            put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
            put("Access-Control-Allow-Methods", "GET,POST");
            // Lets the browser cache this preflight result for 600 seconds.
            put("Access-Control-Max-Age", "600");
            put("Access-Control-Allow-Credentials", "true");

            // Any headers the preflight asks for are allowed back verbatim. The header is left out
            // when none were requested.
            if (request.getRequestHeaders().get("Access-Control-Request-Headers") != null) {
                put("Access-Control-Allow-Headers", request.getRequestHeaders().get("Access-Control-Request-Headers"));
            }
        }};

        return new WebInterceptorResponse("text/plain", "UTF-8", HttpStatus.OK.value(), HttpStatus.OK.getReasonPhrase(), responseHeaders, null);
    }
}
