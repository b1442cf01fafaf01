package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class AdBreakFactory {

    /**
     * Builds an AdBreak from its JSON form. Missing numbers become 0; the ads are built by
     * AdFactory, so unsupported ad types stay in the list as null entries.
     */
    public static AdBreak createAdBreak(ExceptionPrintingJSONObject adBreakJson) {
        JSONObject json = adBreakJson.getInternalJSONObject();
        return new AdBreakImpl(
                AdFactory.createAds(new ExceptionPrintingJSONArray(json.optJSONArray("ads"))),
                json.optInt("maxDuration"),
                json.optDouble("maxRemainingDuration", 0),
                json.optInt("timeOffset"),
                AdIntegrationKind.from(json.optString("integration"))
        );
    }
}
