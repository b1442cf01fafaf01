package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

public class MediaDrmCallbackHelper {

    /**
     * The JSON is parsed here only to pick the integration, and each integration factory parses it
     * again for its own fields. userAgent is used only when no integration is named, for the
     * plain Widevine callback's license requests.
     */
    public static MediaDrmCallback createMediaDrmCallback(String json, String userAgent) {
        MediaDrmCallback mediaDrmCallback;
        final Gson gson = new Gson();
        DRMPreIntegrationConfiguration drmConfiguration = gson.fromJson(json, DRMPreIntegrationConfiguration.class);

        if (drmConfiguration.getIntegration() != null) {
            switch (drmConfiguration.getIntegration()) {
                case DRMTODAY:
                    mediaDrmCallback = CastlabsWidevineDrmCallback.createCastlabsWidevineDrmCallback(json);
                    break;
                case IRDETO:
                    mediaDrmCallback = IrdetoWidevineDrmCallback.createIrdetoWidevineDrmCallback(json);
                    break;
                case TITANIUM:
                    mediaDrmCallback = TitaniumWidevineDrmCallback.createTitaniumWidevineDrmCallback(json);
                    break;
                case XSTREAM:
                    mediaDrmCallback = XstreamWidevineDrmCallback.createXstreamWidevineDrmCallback(json);
                    break;
                // Reached for integration values that have no callback here.
                default:
                    throw new IllegalArgumentException("Unsupported DRM integration type: " + drmConfiguration.getIntegration());
            }
        } else {
            mediaDrmCallback = WidevineDrmCallback.createWidevineDrmCallback(drmConfiguration, userAgent);
        }
        return mediaDrmCallback;
    }
}
