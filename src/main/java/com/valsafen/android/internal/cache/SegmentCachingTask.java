/*
 * Downloads one HTTP request on a background thread into a new file and reports the outcome to
 * JavaScript. doInBackground parses the JSON request and calls fetchAndCache; any exception thrown
 * there becomes a client error response. fetchAndCache first creates an empty file with a random
 * name in the given directory, then opens the request and streams the body into that file.
 * onPostExecute runs on the main thread and passes the response JSON to the callback handler under
 * the caller's callback id.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.StreamUtils;
import com.valsafen.android.internal.util.http.HTTPRequest;
import com.valsafen.android.internal.util.http.HTTPResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SegmentCachingTask extends AsyncTask<Void, Void, HTTPResponse> {

    private final String jsonRequest;
    private int callbackId;
    private final File documentsDirPath;
    private final JavaScriptCallbackHandler callbackHandler;

    SegmentCachingTask(String jsonRequest, int callbackId, File documentsDirPath, JavaScriptCallbackHandler callbackHandler) {
        this.jsonRequest = jsonRequest;
        this.callbackId = callbackId;
        this.documentsDirPath = documentsDirPath;
        this.callbackHandler = callbackHandler;
    }

    @Override
    protected HTTPResponse doInBackground(Void... voids) {
        try {
            final HTTPRequest request = HTTPRequest.parse(this.jsonRequest);
            // Parsing sits inside the try, so malformed request JSON also ends up as a client
            // error rather than an uncaught exception.
            return fetchAndCache(request);
        } catch (Exception e) {
            return HTTPResponse.createClientError(e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(HTTPResponse httpResponse) {
        this.callbackHandler.handle(this.callbackId, httpResponse.toJson());
    }

    @NonNull
    private HTTPResponse fetchAndCache(HTTPRequest request) {
        // If the file or its stream cannot be created, a server error is returned before any
        // network call is made.
        FileOutputStream cacheOutputStream = null;
        File file;
        try {
            file = createFile();
            cacheOutputStream = new FileOutputStream(file);
            cacheOutputStream.write(new byte[0]);
        } catch (Exception e) {
            if (cacheOutputStream != null) {
                StreamUtils.closeQuietly(cacheOutputStream);
            }
            return HTTPResponse.createServerError(e.toString());
        }
        try {
            request.open();
            request.receive(cacheOutputStream);
            return request.createResponse(new ArrayBufferRef("file://" + file.getAbsolutePath(), (int) file.length()).toJson());
        } catch (IOException e) {
            // An I/O failure while opening or receiving still yields a response from the request,
            // just with no body reference.
            return request.createResponse(null);
        } catch (Exception e) {
            return HTTPResponse.createServerError(e.toString());
        } finally {
            // Runs on every path after the file was opened, so the stream is closed whether the
            // download succeeded or failed.
            StreamUtils.closeQuietly(cacheOutputStream);

            if (request != null) {
                request.close();
            }
        }
    }

    private File createFile() throws FileNotFoundException {
        String fileName = generateId();
        File file = new File(this.documentsDirPath, fileName);
        File parentFile = file.getParentFile();
        // Creates the directory tree on first use; the mkdirs result is not checked.
        parentFile.mkdirs();
        return file;
    }

    private String generateId() {
        // A random UUID keeps files from concurrent tasks in the same directory from colliding.
        return UUID.randomUUID().toString();
    }
}
