/*
 * Adds three string settings to the inherited Widevine and integration fields; nothing here sets
 * them, so each stays null unless the JSON read by field name carries it.
 */
package com.valsafen.android.api.source.drm.preintegration;

/**
 * DRM settings for a DRMToday license server.
 */
public class DRMTodayConfiguration extends DRMPreIntegrationConfiguration {

    private String userId;
    private String sessionId;
    private String merchant;

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMerchant() {
        return merchant;
    }
}
