/*
 * Writes a multipart/form-data request body by hand for Volley and hands the raw NetworkResponse
 * back to the caller. getBody writes text parts from Volley's getParams first, then file parts
 * from getByteData, then the closing delimiter. getBodyContentType declares the same boundary, so
 * the server can split the body at each delimiter line.
 */
package com.pelreto.nextv.data.repository;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Volley request that posts a multipart/form-data body: one text part for each entry of
 * getParams and one file part for each entry of getByteData. The listener gets the raw reply.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * The boundary is set from the clock once per request, when the request is built. The
     * content-type header and every delimiter line use this same value.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * File parts of the body, by field name. Subclasses override it; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // A null result, like an empty map, means the body has no file parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, so a request with no text fields skips this
            // loop.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part is written as a delimiter line, its headers, a blank line, the
                    // value and CRLF. Example: the entry fecha=1990-01-05 gives
                    // "--apiclient-<millis>", the Content-Disposition line with name="fecha", the
                    // text/plain line, an empty line and then "1990-01-05".
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    write(out, entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                    write(out, "Content-Type: " + part.type + LINE_END + LINE_END);
                    // File bytes are written exactly as given. Only the surrounding header text is
                    // encoded as UTF-8.
                    out.write(part.content);
                    write(out, LINE_END);
                }
            }
            // The closing delimiter ends with two extra hyphens, which tells the server that the
            // last part has ended.
            write(out, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // If a write fails, the stack trace is printed and the bytes written so far are still
            // returned as the body.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Every reply that Volley passes here counts as a success. The cache entry is built from
        // the reply's headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // The caller's listener gets the unparsed response, with its status code, headers and
        // bytes.
        listener.onResponse(response);
    }

    /**
     * One file part: its file name, bytes and MIME type.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
