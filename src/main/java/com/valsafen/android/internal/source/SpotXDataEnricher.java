/*
 * Prepares a new source before it is applied by filling the device data of every ad whose
 * integration is AdIntegration.SPOTX with an advertising id ("ifa") and the user agent ("ua"). The
 * user agent is read once at construction. The advertising id is fetched and cached the first time
 * a source contains such ads. handleNewSource forwards to enrich. enrich calls
 * updateSourceDescription either right away or once the id arrives. The callback then gets a
 * source built from the rebuilt ad list.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.addescription.SpotXAdDescription;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.util.JavaScript;

import java.util.ArrayList;
import java.util.List;

public class SpotXDataEnricher implements AsyncSourceChangePreProcessor {

    /**
     * Discards its result, so the constructor's request only starts loading; it does not set
     * advertisingId.
     */
    public static final RequestCallback<String> NOOP_REQUEST_CALLBACK = new RequestCallback<String>() {
        @Override
        public void handleResult(String result) {
            // do nothing
        }
    };

    private JavaScript javaScript;
    private String userAgentString;
    /**
     * Stays null until enrich's own request returns; after that every enrich call reuses it
     * without asking again.
     */
    private String advertisingId;

    public SpotXDataEnricher(JavaScript javaScript) {
        this.javaScript = javaScript;
        this.userAgentString = javaScript.getUserAgentString();
        preLoadAdvertisingId();
    }

    private void preLoadAdvertisingId() {
        // Trigger loading
        javaScript.getAdvertisingId(NOOP_REQUEST_CALLBACK);
    }

    public void enrich(final SourceDescription sourceDescription, final RequestCallback<SourceDescription> callback) {
        // Only asks for the id when it is not cached and some ad needs it; a source without SPOTX
        // ads goes straight on, even with a null id.
        if (advertisingId == null && containsSpotXAds(sourceDescription)) {
            javaScript.getAdvertisingId(new RequestCallback<String>() {
                @Override
                public void handleResult(String result) {
                    // Cached before use, so later sources skip the asynchronous request.
                    advertisingId = result;
                    updateSourceDescription(sourceDescription, advertisingId, callback, userAgentString);
                }
            });
        } else {
            updateSourceDescription(sourceDescription, advertisingId, callback, userAgentString);
        }
    }

    private boolean containsSpotXAds(SourceDescription sourceDescription) {
        // A null source or a null ad list counts as having no SPOTX ads.
        if (sourceDescription == null || sourceDescription.getAds() == null) {
            return false;
        }
        for (AdDescription adDescription: sourceDescription.getAds()) {
            if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                return true;
            }
        }
        return false;
    }

    private void updateSourceDescription(SourceDescription sourceDescription,
                                         String advertisingId,
                                         RequestCallback<SourceDescription> callback,
                                         String userAgentString) {

        // A null source, or one without ads, has nothing to fill and is passed on as it is.
        if (sourceDescription == null || sourceDescription.getAds() == null) {
            callback.handleResult(sourceDescription);
            return;
        }
        // Rebuilt in the original order, with non-SPOTX ads added as they are.
        List<AdDescription> adDescriptions = new ArrayList<>();
        for (AdDescription adDescription: sourceDescription.getAds()) {
            if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                // The cast relies on an ad with integration SPOTX being a SpotXAdDescription.
                adDescriptions.add(prefillSpotXAdDescription((SpotXAdDescription) adDescription, userAgentString, advertisingId));
            } else {
                adDescriptions.add(adDescription);
            }
        }
        // The callback receives the source produced by createCopyWithOtherAdDescriptions with the
        // rebuilt list in place of the old ads.
        callback.handleResult(SourceDescriptionHelperInternal.createCopyWithOtherAdDescriptions(sourceDescription, adDescriptions));
    }

    private SpotXAdDescription prefillSpotXAdDescription(SpotXAdDescription adDescription, String userAgentString, String advertisingId) {
        // The builder starts from the existing description, so only its device data changes below.
        SpotXAdDescription.Builder sdBuilder = SpotXAdDescription.Builder.spotxAdDescription(adDescription);
        SpotXAdDescription.SpotXData.Builder deviceData;
        if (adDescription.getDevice() != null) {
            // Existing device entries are carried over, so keys other than "ifa" and "ua" are
            // kept.
            deviceData = SpotXAdDescription.SpotXData.Builder.spotxData(adDescription.getDevice());
        } else {
            deviceData = SpotXAdDescription.SpotXData.Builder.spotxData();
        }

        // A value the ad already has for "ifa" wins; the fetched id only fills a missing one. "ua"
        // below follows the same rule.
        if (adDescription.getDevice() == null || adDescription.getDevice().get("ifa") == null) {
            deviceData.param("ifa", advertisingId);
        }
        if (adDescription.getDevice() == null || adDescription.getDevice().get("ua") == null) {
            deviceData.param("ua", userAgentString);
        }
        // The merged device data replaces the description's device data on the rebuilt ad.
        sdBuilder.device(deviceData.build());
        return sdBuilder.build();
    }

    @Override
    public void handleNewSource(final SourceDescription sourceDescription, final RequestCallback<SourceDescription> callback) {
        // Wraps the caller's callback and forwards the enriched source to it unchanged.
        enrich(sourceDescription, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription result) {
                callback.handleResult(result);
            }
        });
    }

}
