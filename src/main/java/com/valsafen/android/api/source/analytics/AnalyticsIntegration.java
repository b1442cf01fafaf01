/*
 * Lists the three analytics integrations; each constant carries a lowercase string equal to the
 * name Gson uses for it via SerializedName, and getAnalyticsIntegration returns that string.
 */
package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

public enum AnalyticsIntegration {
    @SerializedName("youbora")         YOUBORA ("youbora"),
    @SerializedName("moat")            MOAT ("moat"),
    @SerializedName("conviva")         CONVIVA ("conviva");

    private final String analyticsIntegration;

    public String getAnalyticsIntegration() {
        return analyticsIntegration;
    }

    AnalyticsIntegration(String analyticsIntegration) {
        this.analyticsIntegration = analyticsIntegration;
    }
}
