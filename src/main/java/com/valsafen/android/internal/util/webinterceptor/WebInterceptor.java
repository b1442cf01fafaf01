package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.InputStream;
import java.util.Map;

/**
 * Answers requests of the player's web view in its place; a null answer lets the web view load
 * the request itself.
 */
public interface WebInterceptor {

    @Nullable
    WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest request);

    /**
     * A request of the web view.
     */
    class WebInterceptorRequest {
        private final Uri url;
        private final String method;
        private final Map<String, String> requestHeaders;

        public WebInterceptorRequest(Uri url, String method, Map<String, String> requestHeaders) {
            this.url = url;
            this.method = method;
            this.requestHeaders = requestHeaders;
        }

        public Uri getUrl() {
            return url;
        }

        public String getMethod() {
            return method;
        }

        public Map<String, String> getRequestHeaders() {
            return requestHeaders;
        }
    }

    /**
     * The answer given to the web view in place of loading the request.
     */
    class WebInterceptorResponse {
        private final String mimeType;
        private final String encoding;
        private final int statusCode;
        private final String reasonPhrase;
        private final Map<String, String> responseHeaders;
        private final InputStream inputStream;

        public WebInterceptorResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream inputStream) {
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
            this.responseHeaders = responseHeaders;
            this.inputStream = inputStream;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getEncoding() {
            return encoding;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getReasonPhrase() {
            return reasonPhrase;
        }

        public Map<String, String> getResponseHeaders() {
            return responseHeaders;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }
}
