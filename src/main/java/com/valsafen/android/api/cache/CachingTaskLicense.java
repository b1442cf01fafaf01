package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * The license of a caching task's content.
 */
public interface CachingTaskLicense {
    /**
     * Renews the license with the DRM configuration of the task's source.
     */
    void renew();

    void renew(@NonNull DRMConfiguration drmConfiguration);
}
