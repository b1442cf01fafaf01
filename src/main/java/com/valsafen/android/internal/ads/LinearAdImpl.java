/*
 * Adds a duration and media files to an existing ad by wrapping it. The common getters delegate to
 * the wrapped ad, while the duration, the media files and the type come from this object.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class LinearAdImpl implements Ad, LinearAd {

    /**
     * The source of the id, companions, break, skip offset and integration. The
     * LinearGoogleImaAdImpl subclass passes in another linear ad here, so these lookups may pass
     * through two wrappers.
     */
    private final Ad ad;
    private final int duration;
    private final List<MediaFile> mediaFiles;

    public LinearAdImpl(@NonNull Ad ad,
                        int duration,
                        List<MediaFile> mediaFiles){
        this.ad = ad;
        this.duration = duration;
        this.mediaFiles = mediaFiles;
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
    public int getDuration() {
        return duration;
    }

    @Override
    public List<MediaFile> getMediaFiles() {
        return this.mediaFiles;
    }

    @Override
    public String getType() {
        // Fixed rather than delegated, so the type stays "linear" whatever string the wrapped ad
        // carries.
        return "linear";
    }
}
