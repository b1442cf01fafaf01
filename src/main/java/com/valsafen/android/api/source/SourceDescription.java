package com.valsafen.android.api.source;

import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the player plays: its sources, ads and analytics. It is serialized as is and sent to the
 * script.
 */
public class SourceDescription {

    private final List<TypedSource> sources;
    private final List<AdDescription> ads;
    private final List<AnalyticsDescription> analytics;

    /**
     * A description with one source for the given URL, and no ads or analytics.
     */
    public SourceDescription(String src) {
        this(Collections.singletonList(new TypedSource(src)));
    }

    /**
     * A description with the given sources, and no ads or analytics.
     */
    public SourceDescription(List<TypedSource> sources) {
        this(sources, new ArrayList<AdDescription>(), new ArrayList<AnalyticsDescription>());
    }

    private SourceDescription(List<TypedSource> sources, List<AdDescription> ads, List<AnalyticsDescription> analytics) {
        this.sources = sources;
        this.ads = ads;
        this.analytics = analytics;
    }

    /**
     * A copy of the given description with other ads.
     */
    protected static SourceDescription replaceAds(SourceDescription sourceDescription, List<AdDescription> ads) {
        return new SourceDescription(sourceDescription.sources, ads, sourceDescription.analytics);
    }

    /**
     * A copy of the given description with other sources.
     */
    protected static SourceDescription replaceSources(SourceDescription sourceDescription, List<TypedSource> sources) {
        return new SourceDescription(sources, sourceDescription.ads, sourceDescription.analytics);
    }

    public List<TypedSource> getSources() {
        return sources;
    }

    public List<AdDescription> getAds() {
        return ads;
    }

    public List<AnalyticsDescription> getAnalytics() {
        return analytics;
    }
}
