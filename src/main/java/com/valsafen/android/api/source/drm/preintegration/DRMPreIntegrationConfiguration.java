package com.valsafen.android.api.source.drm.preintegration;

import com.google.gson.annotations.SerializedName;
import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * DRM settings for a license server the player supports by name.
 */
public class DRMPreIntegrationConfiguration extends DRMConfiguration {

    private IntegrationType integration;

    /**
     * @return The license server integration, or null for a plain key system configuration.
     */
    public IntegrationType getIntegration() {
        return integration;
    }

    /**
     * The supported license server integrations, by their JSON names.
     */
    public enum IntegrationType {
        @SerializedName("drmtoday") DRMTODAY,
        @SerializedName("irdeto") IRDETO,
        @SerializedName("titanium") TITANIUM,
        @SerializedName("xstream") XSTREAM
    }
}
