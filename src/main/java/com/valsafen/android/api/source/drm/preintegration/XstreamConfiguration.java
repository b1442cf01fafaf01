/*
 * Adds three string settings to the inherited Widevine and integration fields; nothing here sets
 * them, so each stays null unless the JSON read by field name carries it.
 */
package com.valsafen.android.api.source.drm.preintegration;

/**
 * DRM settings for an Xstream license server.
 */
public class XstreamConfiguration extends DRMPreIntegrationConfiguration {

    private String sessionId;
    private String ticketAcquisitionUrl;
    private String streamId;

    public String getSessionId() {
        return sessionId;
    }

    public String getTicketAcquisitionUrl() {
        return ticketAcquisitionUrl;
    }

    public String getStreamId() {
        return streamId;
    }
}
