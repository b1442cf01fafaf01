/*
 * Holds the outcome of an HTTP exchange (URL, headers, status, status text and body) together with
 * the HTTPRequest that produced it. Normal responses come from HTTPRequest.createResponse with an
 * empty status text. The two factories build synthetic 400 and 500 responses whose message goes
 * into statusText and whose other fields are null.
 */
package com.valsafen.android.internal.util.http;

import com.valsafen.android.internal.player.ValsaFenSerializer;

import java.util.Map;

/**
 * Turned into JSON by ValsaFenSerializer; request is transient, so it is left out.
 */
public class HTTPResponse {
    /**
     * Used by both factories when the message passed in is null.
     */
    private static String DEFAULT_ERROR_MESSAGE = "An unexpected error occured in the Android SDK";

    private String url;
    private transient HTTPRequest request;
    private Map<String, String> headers;
    private int status;
    private String statusText;
    private String body;

    public static HTTPResponse createClientError(String clientError) {
        // For example, createClientError(null) gives status 400 and a statusText of "THEO client
        // error - " followed by the default message.
        return new HTTPResponse(null, null, null, 400, "THEO client error - " + (clientError == null ? DEFAULT_ERROR_MESSAGE : clientError), null);
    }

    public static HTTPResponse createServerError(String serverError) {
        return new HTTPResponse(null, null, null, 500, "THEO server error - " + (serverError == null ? DEFAULT_ERROR_MESSAGE : serverError), null);
    }

    public HTTPResponse(String url, HTTPRequest request, Map<String, String> headers, int status, String body) {
        // Real responses get an empty status text; only the factories fill it in.
        this(url, request, headers, status, "", body);
    }

    private HTTPResponse(String url, HTTPRequest request, Map<String, String> headers, int status, String statusText, String body) {
        this.url = url;
        this.request = request;
        this.headers = headers;
        this.status = status;
        this.statusText = statusText;
        this.body = body;
    }

    public String getUrl() { return url; }

    public HTTPRequest getRequest() { return request; }

    public Map<String, String> getHeaders() { return headers; }

    public int getStatus() { return status; }

    public String getStatusText() {
        return statusText;
    }

    public String getBody() { return body; }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }
}
