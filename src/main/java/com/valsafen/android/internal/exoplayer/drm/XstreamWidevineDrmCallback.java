/*
 * Acquires a Widevine license in two HTTP steps. First a ticket request naming the stream goes to
 * the configured ticket URL, then a license request goes to the server URL returned along with
 * that ticket. Private classes model the four JSON bodies, and Gson uses their field names as JSON
 * keys. Both requests reuse one header map, which includes the XSSESSION header when a session ID
 * is set. The license server URL from the latest ticket reply is kept in a mutable field and
 * overwritten on every key request.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XstreamWidevineDrmCallback extends AbstractMediaDrmCallback {

    private static final String TAG = "XstrWvDrmCallback";

    @NonNull
    public static XstreamWidevineDrmCallback createXstreamWidevineDrmCallback(String sourceJSON) {
        Gson gson = new Gson();
        return createXstreamMediaDrmCallbackHandler(gson.fromJson(sourceJSON, XstreamConfiguration.class));
    }

    @NonNull
    private static XstreamWidevineDrmCallback createXstreamMediaDrmCallbackHandler(final XstreamConfiguration xstreamDRMConfiguration) {
        return new XstreamWidevineDrmCallback(
                xstreamDRMConfiguration.getSessionId(),
                xstreamDRMConfiguration.getTicketAcquisitionUrl(),
                xstreamDRMConfiguration.getStreamId()
        );
    }

    /**
     * Body of the second request; payload holds the Base64 Widevine challenge, encoded with
     * NO_WRAP so it contains no line breaks.
     */
    private class LicenseRequest {
        private final String ticket;
        private final String payload;

        LicenseRequest(String ticket, String payload) {
            this.ticket = ticket;
            this.payload = payload;
        }
    }

    /**
     * Serialized as {"drmType":...,"licenseType":...,"streamId":...}; executeKeyRequest always
     * fills in "widevine_modular" and "non-persistent".
     */
    private class TicketRequestBody {
        private final String drmType;
        private final String licenseType;
        private final String streamId;

        TicketRequestBody(String drmType, String licenseType, String streamId) {
            this.drmType = drmType;
            this.licenseType = licenseType;
            this.streamId = streamId;
        }
    }

    /**
     * Parsed from the ticket reply. The URL becomes the license request target, and the ticket is
     * echoed inside the license request.
     */
    private class TicketResponse {
        private final String licenseServerUrl;
        private final String ticket;

        TicketResponse(String licenseServerUrl, String ticket) {
            this.licenseServerUrl = licenseServerUrl;
            this.ticket = ticket;
        }
    }

    /**
     * Parsed from the license reply; only license, a Base64 string, is decoded and returned.
     */
    private class LicenseResponse {
        private final String license;
        private final String status;

        LicenseResponse(String license, String status) {
            this.license = license;
            this.status = status;
        }
    }

    private final String streamId;
    private final String sessionId;
    private final String ticketAcquisitionUrl;
    /**
     * Not final, because it is set from each ticket reply and so holds the license server of the
     * most recent request.
     */
    private String licenseServerUrl;

    /**
     * sessionId is optional, and null leaves out the XSSESSION header; streamId and
     * ticketAcquisitionUrl must be non-null and non-empty, otherwise an IllegalArgumentException
     * is thrown.
     */
    public XstreamWidevineDrmCallback(final String sessionId, final String ticketAcquisitionUrl, final String streamId) {
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.ticketAcquisitionUrl = ticketAcquisitionUrl;
        if ((this.streamId == null) || this.streamId.isEmpty()) {
            throw new IllegalArgumentException("No valid streamId specified!");
        }
        if ((this.ticketAcquisitionUrl == null) || this.ticketAcquisitionUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid ticketAcquisitionUrl specified!");
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws IOException {
        Gson gson = new Gson();
        String payload = Base64.encodeToString(keyRequest.getData(), Base64.NO_WRAP);
        Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Content-Type", "application/json");
        httpHeaders.put("Cache-Control", "no-cache");
        if (this.sessionId != null) {
            httpHeaders.put("XSSESSION", this.sessionId);
        }

        // ticket request
        TicketRequestBody ticketRequestBody = new TicketRequestBody("widevine_modular", "non-persistent", this.streamId);
        byte[] ticketRequestBytes = gson.toJson(ticketRequestBody).getBytes();
        Uri.Builder ticketAcquisitionUrlBuilder = Uri.parse(ticketAcquisitionUrl).buildUpon();
        Uri ticketAcquisitionUrl = ticketAcquisitionUrlBuilder.build();
        // The ticket reply must arrive before the license request can be built, since it supplies
        // both the ticket and the license server address. An IOException from either doRequest
        // call propagates to the caller unchanged.
        byte[] ticketResponseBytes = doRequest(ticketAcquisitionUrl.toString(), ticketRequestBytes, httpHeaders);
        TicketResponse ticketResponse = gson.fromJson(new String(ticketResponseBytes), TicketResponse.class);
        licenseServerUrl = ticketResponse.licenseServerUrl;

        // license request
        // {"ticket":"...", "payload":"..."}
        String licenseRequestString = gson.toJson(new LicenseRequest(ticketResponse.ticket, payload));
        byte[] licenseResponseBytes = doRequest(licenseServerUrl, licenseRequestString.getBytes(), httpHeaders);
        return Base64.decode(
                gson.fromJson(new String(licenseResponseBytes), LicenseResponse.class).license,
                Base64.NO_WRAP);
    }

}
