/*
 * Provides four fluent builders that AdFactory chains to assemble an ad in layers. AdBuilder makes
 * the base AdImpl, and LinearAdBuilder and NonLinearAdBuilder each wrap that base ad and add
 * fields specific to their type. GoogleImaAdBuilder then takes the resulting linear or nonlinear
 * ad and adds the IMA fields. Each setter stores its value and returns the builder itself, and
 * build creates a new object from the current fields without copying any list.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public class AdFactoryHelper {
    /**
     * Wraps a base ad in a NonLinearAdImpl, and both strings default to "" when their setters are
     * not called.
     */
    protected static class NonLinearAdBuilder {
        private Ad wrappedAd;

        private String clickThrough = "";
        private String resourceURI = "";

        private NonLinearAdBuilder(@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        public static NonLinearAdBuilder newAdBuilder(@NonNull Ad ad) {
            return new NonLinearAdBuilder(ad);
        }

        public NonLinearAdBuilder clickThrough(@NonNull String clickThrough) {
            this.clickThrough = clickThrough;
            return this;
        }

        public NonLinearAdBuilder resourceURI(@NonNull String resourceURI) {
            this.resourceURI = resourceURI;
            return this;
        }

        public NonLinearAd build() {
            return new NonLinearAdImpl(wrappedAd, clickThrough, resourceURI);
        }
    }

    /**
     * Wraps a base ad in a LinearAdImpl, with the duration defaulting to 0 and the media files to
     * an empty list when they are not set.
     */
    protected static class LinearAdBuilder {
        private Ad wrappedAd;

        private int duration = 0;
        /**
         * A list passed to mediaFiles replaces this default and is handed to the ad as the same
         * reference.
         */
        List<MediaFile> mediaFiles = new ArrayList<>();

        private LinearAdBuilder(@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        public static LinearAdBuilder newAdBuilder(@NonNull Ad ad) {
            return new LinearAdBuilder(ad);
        }

        public LinearAdBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public LinearAdBuilder mediaFiles(@NonNull List<MediaFile> mediaFiles) {
            this.mediaFiles = mediaFiles;
            return this;
        }

        public LinearAd build() {
            return new LinearAdImpl(wrappedAd, duration, mediaFiles);
        }
    }


    /**
     * Builds the base AdImpl that holds the fields every ad type shares. Integration and type are
     * fixed by the factory method, and the other fields are optional.
     */
    protected static class AdBuilder {
        private AdIntegrationKind integration;
        private String type;

        private String id = "";
        private List<CompanionAd> companionAds = new ArrayList<>();
        private int skipOffset = 0;
        /**
         * Stays null unless adBreak is called with a value, and null is also accepted from the
         * caller.
         */
        private AdBreak adBreak;

        private AdBuilder(AdIntegrationKind integration, String type) {
            this.integration = integration;
            this.type = type;
        }

        public static AdBuilder newAdBuilder(AdIntegrationKind integration, String type) {
            return new AdBuilder(integration, type);
        }

        public AdBuilder id(@NonNull String id) {
            this.id = id;
            return this;
        }

        public AdBuilder companionAds(@NonNull List<CompanionAd> companionAds) {
            this.companionAds = companionAds;
            return this;
        }

        public AdBuilder skipOffset(int skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }

        public AdBuilder adBreak(AdBreak adBreak) {
            this.adBreak = adBreak;
            return this;
        }

        /**
         * The argument order here must match the AdImpl constructor, where type comes first and
         * integration last.
         */
        public Ad build() {
            return new AdImpl(type, companionAds, adBreak, id, skipOffset, integration);
        }
    }

    /**
     * Adds IMA metadata on top of an already built linear or nonlinear ad. Every IMA field starts
     * as null, and the IMA ad classes turn null lists into empty ones.
     */
    protected static class GoogleImaAdBuilder {

        private String adSystem;
        private String creativeId;
        private List<String> wrapperAdIds;
        private List<String> wrapperAdSystems;
        private List<String> wrapperCreativeIds;
        private Ad wrappedAd;

        private GoogleImaAdBuilder(@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        public static GoogleImaAdBuilder newAdBuilder(@NonNull Ad ad) {
            return new GoogleImaAdBuilder(ad);
        }

        public GoogleImaAdBuilder setAdSystem(String adSystem) {
            this.adSystem = adSystem;
            return this;
        }

        public GoogleImaAdBuilder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public GoogleImaAdBuilder setWrapperAdIds(List<String> wrapperAdIds) {
            this.wrapperAdIds = wrapperAdIds;
            return this;
        }

        public GoogleImaAdBuilder setWrapperAdSystems(List<String> wrapperAdSystems) {
            this.wrapperAdSystems = wrapperAdSystems;
            return this;
        }

        public GoogleImaAdBuilder setWrapperCreativeIds(List<String> wrapperCreativeIds) {
            this.wrapperCreativeIds = wrapperCreativeIds;
            return this;
        }

        /**
         * Picks the IMA class from the wrapped ad's type string and casts to match, so a "linear"
         * ad must be a LinearAd and a "nonlinear" ad a NonLinearAd. For any other type string the
         * result is null.
         */
        public GoogleImaAd build() {
            GoogleImaAd googleImaAd = null;
            if ("linear".equals(wrappedAd.getType())) {
                googleImaAd = new LinearGoogleImaAdImpl((LinearAd) wrappedAd,
                        this.adSystem,
                        this.creativeId,
                        this.wrapperAdIds,
                        this.wrapperAdSystems,
                        this.wrapperCreativeIds);
            } else if ("nonlinear".equals(wrappedAd.getType())) {
                googleImaAd = new NonLinearGoogleImaAdImpl((NonLinearAd) wrappedAd,
                        this.adSystem,
                        this.creativeId,
                        this.wrapperAdIds,
                        this.wrapperAdSystems,
                        this.wrapperCreativeIds);
            }
            return googleImaAd;
        }
    }

}
