/*
 * Holds one ad break as an immutable value, and each getter returns exactly what the constructor
 * stored. The ads list is kept as the same reference it was given, so later changes to that list
 * by its owner show through getAds.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdBreakImpl implements AdBreak {

    /**
     * Stored without a null check, so getAds returns null if null was passed in.
     */
    private final List<Ad> ads;
    private final int maxDuration;
    /**
     * Unlike maxDuration this limit is a double, so fractional values are kept.
     */
    private final double maxRemainingDuration;
    private final int timeOffset;
    private final AdIntegrationKind integration;

    public AdBreakImpl(List<Ad> ads,
                       int maxDuration,
                       double maxRemainingDuration,
                       int timeOffset,
                       AdIntegrationKind integration) {
        this.ads = ads;
        this.maxDuration = maxDuration;
        this.maxRemainingDuration = maxRemainingDuration;
        this.timeOffset = timeOffset;
        this.integration = integration;
    }

    @Override
    public List<Ad> getAds() {
        return ads;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public double getMaxRemainingDuration() {
        return maxRemainingDuration;
    }

    @Override
    public int getTimeOffset() {
        return timeOffset;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return integration;
    }
}
