package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * An ad as the player reports it.
 */
public interface Ad {
    AdBreak getAdBreak();

    List<CompanionAd> getCompanions();

    String getId();

    /**
     * @return "linear" or "nonlinear"
     */
    String getType();

    /**
     * @return the offset in seconds after which the ad can be skipped
     */
    int getSkipOffset();

    AdIntegrationKind getIntegration();
}
