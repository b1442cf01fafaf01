/*
 * Base for map-backed analytics options: the constructor stores the integration under the
 * "integration" key, and getIntegration reads it back from that key with a cast.
 */
package com.valsafen.android.api.source.analytics;

import android.support.annotation.NonNull;

import com.valsafen.android.internal.util.ReadOnlyHashMap;

class AnalyticsOptions extends ReadOnlyHashMap implements AnalyticsDescription {

    private static final String INTEGRATION_KEY = "integration";

    public AnalyticsOptions(AnalyticsIntegration integration) {
        put(INTEGRATION_KEY, integration);
    }

    @Override
    @NonNull
    public AnalyticsIntegration getIntegration() {
        return (AnalyticsIntegration) get(INTEGRATION_KEY);
    }
}
