/*
 * Extends a nonlinear ad with Google IMA metadata. It reuses NonLinearAdImpl by wrapping the given
 * nonlinear ad and copying its click-through and resource URI, stores the IMA strings as given,
 * and keeps its own copies of the wrapper lists.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

class NonLinearGoogleImaAdImpl extends NonLinearAdImpl implements GoogleImaAd {

    private final String adSystem;
    private final String creativeId;
    private final List<String> wrapperAdIds;
    private final List<String> wrapperAdSystems;
    private final List<String> wrapperCreativeIds;

    NonLinearGoogleImaAdImpl(@NonNull NonLinearAd ad,
                             String adSystem,
                             String creativeId,
                             List<String> wrapperAdIds,
                             List<String> wrapperAdSystems,
                             List<String> wrapperCreativeIds) {
        // With the nonlinear ad as the wrapped ad, the id, companions, break and skip offset are
        // delegated to it. Each lookup therefore passes through that ad to the base ad that
        // AdFactory built.
        super(ad, ad.getClickThrough(), ad.getResourceURI());
        this.adSystem = adSystem;
        this.creativeId = creativeId;
        // The copies keep these lists apart from later changes to the caller's lists. A null
        // argument becomes an empty list, so the getters never return null.
        this.wrapperAdIds = wrapperAdIds != null ? new ArrayList<>(wrapperAdIds) : new ArrayList<String>();
        this.wrapperAdSystems = wrapperAdSystems != null ? new ArrayList<>(wrapperAdSystems) : new ArrayList<String>();
        this.wrapperCreativeIds = wrapperCreativeIds != null ? new ArrayList<>(wrapperCreativeIds) : new ArrayList<String>();
    }

    @Nullable
    @Override
    public String getAdSystem() {
        return this.adSystem;
    }


    @Nullable
    @Override
    public String getCreativeId() {
        return this.creativeId;
    }

    @Nullable
    @Override
    public List<String> getWrapperAdIds() {
        return this.wrapperAdIds;
    }

    @Nullable
    @Override
    public List<String> getWrapperAdSystems() {
        return this.wrapperAdSystems;
    }

    @Nullable
    @Override
    public List<String> getWrapperCreativeIds() {
        return this.wrapperCreativeIds;
    }

    /**
     * Always returns GOOGLE_IMA and overrides the integration the wrapped ad would report.
     */
    @Override
    public AdIntegrationKind getIntegration() {
        return AdIntegrationKind.GOOGLE_IMA;
    }

}
