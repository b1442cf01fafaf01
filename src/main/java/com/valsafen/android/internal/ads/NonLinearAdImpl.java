/*
 * Adds a click-through and a resource URI to an existing ad by wrapping it. The common getters
 * delegate to the wrapped ad, while those two strings and the type come from this object.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class NonLinearAdImpl implements Ad, NonLinearAd {

    private final Ad ad;
    private final String clickThrough;
    private final String resourceURI;

    /**
     * The parameters take the click-through before the resource URI, although the fields are
     * assigned in the other order. Both strings are stored as given, including null.
     */
    public NonLinearAdImpl(@NonNull Ad ad,
                           String clickThrough,
                           String resourceURI) {
        this.ad = ad;
        this.resourceURI = resourceURI;
        this.clickThrough = clickThrough;
    }

    @Override
    public String getId() {
        return ad.getId();
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return ad.getIntegration();
    }

    @Override
    public String getResourceURI() {
        return this.resourceURI;
    }

    @Override
    public String getClickThrough() {
        return this.clickThrough;
    }

    @Override
    public String getType() {
        // Fixed rather than delegated, so the type stays "nonlinear" whatever the wrapped ad
        // holds.
        return "nonlinear";
    }
}
