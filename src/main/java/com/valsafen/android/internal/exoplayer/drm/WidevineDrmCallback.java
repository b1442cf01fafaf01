/*
 * Builds a stock ExoPlayer HttpMediaDrmCallback that sends Widevine key requests to the
 * pre-integration configuration's license URL, using a default HTTP data source with the given
 * user agent.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.support.annotation.NonNull;

import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

public class WidevineDrmCallback {

    @NonNull
    public static HttpMediaDrmCallback createWidevineDrmCallback(DRMPreIntegrationConfiguration preDrm, String userAgent) {
        return new HttpMediaDrmCallback(preDrm.getWidevine().getLicenseAcquisitionURL(),
                new DefaultHttpDataSourceFactory(userAgent));
    }

}
