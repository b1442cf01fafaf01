// Stand-in for ExoPlayer r2.6.1's HttpMediaDrmCallback: posts DRM requests over HTTP.
package com.google.android.exoplayer2.drm;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Posts key requests to the license URL and provisioning requests to the URL they name.
 */
public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String defaultLicenseUrl;
    private final DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * defaultLicenseUrl is used for key requests that name no server.
     */
    public HttpMediaDrmCallback(String defaultLicenseUrl, DefaultHttpDataSourceFactory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws IOException {
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return post(url, new byte[0]);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        String url = request.getDefaultUrl();
        if (TextUtils.isEmpty(url)) {
            url = defaultLicenseUrl;
        }
        return post(url, request.getData());
    }

    private byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", dataSourceFactory.getUserAgent());
            // This stub never looks at the uuid and sends application/octet-stream for every
            // request, unlike the library, which sets the Content-Type by DRM scheme and adds a
            // SOAPAction header for PlayReady.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    response.write(buffer, 0, read);
                }
            }
            return response.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
