package com.valsafen.android.api;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Configuration of a ValsaFenView, made with its Builder.
 */
public class ValsaFenConfig {

    private final boolean chromeless;
    /**
     * No builder option changes this; the default style sheet is always asked for.
     */
    private final boolean defaultCss = true;
    private final List<String> cssPaths;
    private final List<String> jsPaths;
    private final List<String> jsPathsPre;
    private final List<AnalyticsDescription> analytics;
    private final boolean googleIma;
    @Nullable
    private final AdsConfiguration ads;
    @Nullable
    private final CastStrategy castStrategy;
    @Nullable
    private final UIConfiguration ui;
    @Nullable
    private final Double liveOffset;

    private ValsaFenConfig(Builder builder) {
        this.chromeless = builder.chromeless;
        this.cssPaths = Collections.unmodifiableList(new ArrayList<>(builder.cssPaths));
        this.jsPaths = Collections.unmodifiableList(new ArrayList<>(builder.jsPaths));
        this.jsPathsPre = Collections.unmodifiableList(new ArrayList<>(builder.jsPathsPre));
        this.analytics = Collections.unmodifiableList(new ArrayList<>(builder.analytics));
        this.googleIma = builder.googleIma;
        this.ads = builder.ads;
        this.castStrategy = builder.castStrategy;
        this.ui = builder.ui;
        this.liveOffset = builder.liveOffset;
    }

    /**
     * @return Whether the player runs without its own controls.
     */
    public boolean isChromeless() {
        return chromeless;
    }

    /**
     * @return Whether the default player style sheet is loaded (only for a non-chromeless player).
     */
    public boolean defaultCss() {
        return defaultCss;
    }

    public List<String> getCssPaths() {
        return cssPaths;
    }

    public List<String> getJsPaths() {
        return jsPaths;
    }

    /**
     * @return Scripts loaded before the player script.
     */
    public List<String> getJsPathsPre() {
        return jsPathsPre;
    }

    public List<AnalyticsDescription> getAnalytics() {
        return analytics;
    }

    public boolean isGoogleIma() {
        return googleIma;
    }

    @Nullable
    public AdsConfiguration getAds() {
        return ads;
    }

    @Nullable
    public CastStrategy getCastStrategy() {
        return castStrategy;
    }

    @Nullable
    public UIConfiguration getUi() {
        return ui;
    }

    /**
     * @return The offset from the live point in seconds, or null for the player's default.
     */
    @Nullable
    public Double getLiveOffset() {
        return liveOffset;
    }

    /**
     * Builder for ValsaFenConfig. Without setter calls it gives a player with controls, no extra paths, no analytics, no Google IMA and no cast strategy.
     */
    public static class Builder {
        private boolean chromeless = false;
        private List<String> cssPaths = new ArrayList<>();
        private List<String> jsPaths = new ArrayList<>();
        private List<String> jsPathsPre = new ArrayList<>();
        private final List<AnalyticsDescription> analytics = new ArrayList<>();
        private boolean googleIma = false;
        private AdsConfiguration ads;
        private CastStrategy castStrategy;
        private UIConfiguration ui;
        private Double liveOffset;

        public Builder chromeless(boolean chromeless) {
            this.chromeless = chromeless;
            return this;
        }

        public Builder cssPaths(String... cssPaths) {
            this.cssPaths = Arrays.asList(cssPaths);
            return this;
        }

        public Builder jsPaths(String... jsPaths) {
            this.jsPaths = Arrays.asList(jsPaths);
            return this;
        }

        public Builder jsPathsPre(String... jsPathsPre) {
            this.jsPathsPre = Arrays.asList(jsPathsPre);
            return this;
        }

        /**
         * Adds to the analytics set so far, so one call per integration keeps them all.
         */
        public Builder analytics(AnalyticsDescription... analytics) {
            this.analytics.addAll(Arrays.asList(analytics));
            return this;
        }

        public Builder googleIma(boolean googleIma) {
            this.googleIma = googleIma;
            return this;
        }

        public Builder ads(AdsConfiguration ads) {
            this.ads = ads;
            return this;
        }

        public Builder castStrategy(@Nullable CastStrategy castStrategy) {
            this.castStrategy = castStrategy;
            return this;
        }

        public Builder ui(UIConfiguration ui) {
            this.ui = ui;
            return this;
        }

        public Builder liveOffset(double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public ValsaFenConfig build() {
            return new ValsaFenConfig(this);
        }
    }
}
