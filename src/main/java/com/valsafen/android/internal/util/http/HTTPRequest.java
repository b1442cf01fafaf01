/*
 * Carries out one HTTP exchange described by a method, a URL and a header map, often parsed from a
 * JSON string. Calls must go in this order: open, then optional send and receive, then
 * createResponse and close. open creates and connects the shared connection field, which every
 * later call reads. The request adds WebView cookies for the URL and, for HTTPS, a shared SSL
 * socket factory when one is available. Data is copied between the caller's streams and the
 * connection, and createResponse packs the status, flattened headers and a body into an
 * HTTPResponse.
 */
package com.valsafen.android.internal.util.http;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPRequest {
    private static final String TAG = "HTTPRequest";
    private static final int READ_TIMEOUT_IN_MS = 30 * 1000;

    private String method;
    private URL url;
    private Map<String, String> headers;

    private HttpURLConnection connection;

    /**
     * Expects an object with string fields method and url and an object field headers; a missing
     * field throws JSONException and a bad URL throws MalformedURLException.
     */
    public static HTTPRequest parse(String data) throws JSONException, MalformedURLException {
        JSONObject object = new JSONObject(data);
        return new HTTPRequest(
                object.getString("method"),
                new URL(object.getString("url")),
                parseHeaders(object.getJSONObject("headers"))
        );
    }

    private static Map<String, String> parseHeaders(JSONObject headers) throws JSONException {
        Map<String, String> headersMap = new HashMap<>();
        for(Iterator iter = headers.keys(); iter.hasNext();) {
            String key = (String)iter.next();
            headersMap.put(key, headers.getString(key));
        }
        return headersMap;
    }

    public HTTPRequest(String method, URL url, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
    }

    public String getMethod() { return method; }

    public URL getURL() { return url; }

    public Map<String, String> getHeaders() { return headers; }

    public void open() throws IOException {
        connection = openConnection();
        connection.setRequestMethod(method);

        // Cookies that the WebView CookieManager holds for this URL are sent, so the request
        // carries the same cookies as WebView traffic to it.
        if (CookieManager.getInstance().getCookie(url.toString()) != null) {
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url.toString()));
        }

        // addRequestProperty appends rather than replaces, so a Cookie entry in headers is sent
        // alongside the one from CookieManager.
        for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
            connection.addRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        connection.setInstanceFollowRedirects(true);
        // send() can write a body only when output is enabled before connecting.
        connection.setDoOutput(method.equals("POST") || method.equals("PUT"));
        connection.connect();
    }

    private HttpURLConnection openConnection() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        // Only a 30 s read timeout is set; it limits each wait for incoming data, not the whole
        // exchange.
        connection.setReadTimeout(READ_TIMEOUT_IN_MS);

        if (isHttps()) {
            return upgradeToHttps(connection);
        }

        return connection;
    }

    private HttpURLConnection upgradeToHttps(HttpURLConnection connection) {
        HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

        // When no shared SSLContext exists, the connection keeps its default socket factory.
        SSLContext sslContext = SSLContext.getSharedInstance(null);
        if (sslContext != null) {
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            httpsConnection.setSSLSocketFactory(socketFactory);
        }

        httpsConnection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // The check is passed to whatever default hostname verifier is set at the moment
                // of the call.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });

        return httpsConnection;
    }

    public boolean isHttps() {
        return url.getProtocol().equals("https");
    }

    public int send(InputStream fromData) throws IOException {
        // send requires open() first; writing also needs output enabled, which open does only for
        // POST and PUT.
        if (connection == null)
            throw new IllegalStateException("Connection closed");

        return transfer(fromData, connection.getOutputStream());
    }

    public int receive(OutputStream toData) throws IOException {
        // A status outside 200–299, such as 404, returns -1 without reading anything, which leaves
        // the error body for createResponse.
        if (connection.getResponseCode() < 200 || connection.getResponseCode() >= 300) {
            return -1;
        }
        return transfer(connection.getInputStream(), toData);
    }

    private int transfer(InputStream input, OutputStream output) throws IOException {
        int n;
        int totalBytesRead = 0;
        byte[] buffer = new byte[8192];

        // Copies in 8 KiB chunks until the end of the stream and returns the total byte count; the
        // output is neither flushed nor closed here.
        while (-1 != (n = input.read(buffer))) {
            totalBytesRead += n;
            output.write(buffer, 0, n);
        }

        return totalBytesRead;
    }

    public void close() {
        connection.disconnect();
    }

    public HTTPResponse createResponse(String error) {
        // A non-null error becomes the body; otherwise the body is the error stream text, so a
        // success payload is available only through receive.
        return new HTTPResponse(url.toString(), this, flattenHeaders(connection.getHeaderFields()), getResponseCode(), error != null ? error : readErrorStream());
    }

    private int getResponseCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            // An I/O failure while reading the status maps to -1.
            return -1;
        }
    }

    private String readErrorStream() {
        // There is no error stream after a successful response, or without a body; the body is
        // then empty.
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));

        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n"; a read failure keeps
                // whatever was read so far.
                sb.append(line).append("\n");
            }
        } catch (Exception e)
        {}
        return sb.toString();
    }

    private Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> flatHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            StringBuilder sb = new StringBuilder();
            // Repeated headers are joined with commas, so values ["a","b"] become "a,b";
            // HttpURLConnection also reports the status line under a null key, which HashMap
            // keeps.
            for (String s : entry.getValue()) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(s);
            }
            flatHeaders.put(entry.getKey(), sb.toString());
        }
        return flatHeaders;
    }
}
