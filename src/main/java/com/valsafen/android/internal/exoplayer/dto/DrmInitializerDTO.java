/*
 * Carries a DRM configuration, a key system description and a MIME type together as public fields,
 * with no logic of its own.
 */
package com.valsafen.android.internal.exoplayer.dto;

import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;

public class DrmInitializerDTO {

    public DRMTodayConfiguration drmConfiguration;
    public KeySystemDescriptionDTO keySystem;
    public String mimeType;

}
