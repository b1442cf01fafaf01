package com.valsafen.android.api.source.analytics;

import android.support.annotation.NonNull;

/**
 * Describes an analytics integration of a player or source.
 */
public interface AnalyticsDescription {

    @NonNull
    AnalyticsIntegration getIntegration();
}
