/*
 * Base for license callbacks. Provisioning is handled here, and subclasses supply key requests.
 * Subclasses can reuse doRequest to POST bytes to a URL and read the whole response back.
 */
package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.android.internal.util.http.HTTPRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractMediaDrmCallback implements MediaDrmCallback {

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws IOException {
        // The request data is turned into text and appended to the default URL after an ampersand
        // as signedRequest, so nothing is sent in the body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return doRequest(url, null, null);
    }

    /**
     * The request is closed in finally whether sending or receiving succeeds or throws, and any
     * IOException reaches the caller.
     */
    protected byte[] doRequest(String url, byte[] data, Map<String, String> requestParameters) throws IOException {
        HTTPRequest request = null;
        try {
            // A missing body is sent as an empty one.
            ByteArrayInputStream input = new ByteArrayInputStream(data != null ? data : new byte[0]);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            request = new HTTPRequest("POST", new URL(url), requestParameters);
            request.open();
            request.send(input);
            request.receive(output);
            return output.toByteArray();
        } finally {
            if (request != null) {
                request.close();
            }
        }
    }
}
