/*
 * Turns the player's ad JSON into Ad objects by layering the builders from AdFactoryHelper. It
 * first builds a base ad with the fields every type shares, then wraps it in a linear or nonlinear
 * ad chosen by the "type" string, and then, for the Google IMA integration only, adds a further
 * wrapper with the IMA fields. createAds applies createAd to each element of an array, and
 * createStringListFromJsonArray converts the optional IMA string arrays.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFactory {
    /**
     * Returns null for null input or for an unsupported type. Missing optional keys fall back to
     * the org.json defaults, so an absent "id" gives "" and an absent "skipOffset" gives 0.
     */
    public static Ad createAd(JSONObject adJson) {
        if (adJson == null) {
            return null;
        }
        ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(adJson);

        String type = adJson.optString("type");
        if (type == null) {
            return null;
        }

        AdIntegrationKind integration = AdIntegrationKind.from(jsonObject.getString("integration"));
        JSONObject adBreakJson = adJson.optJSONObject("adBreak");
        // The base ad is built first because the linear and nonlinear builders wrap it and
        // delegate id, companions, break, skip offset and integration to it. A missing "adBreak"
        // object leaves the break null.
        Ad baseAd = AdFactoryHelper.AdBuilder.newAdBuilder(integration, type)
                .adBreak(adBreakJson != null ? AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(adBreakJson)) : null)
                .companionAds(CompanionAdFactory.createCompanions(new ExceptionPrintingJSONArray(jsonObject.getJSONArray("companions"))))
                .id(adJson.optString("id"))
                .skipOffset(adJson.optInt("skipOffset"))
                .build();

        // Only linear and nonlinear ads are supported; any other type yields null
        Ad ad = null;
        if ("linear".equals(type)) {
            ad = AdFactoryHelper.LinearAdBuilder.newAdBuilder(baseAd)
                    .duration(adJson.optInt("duration"))
                    .mediaFiles(MediaFileFactory.createMediaFiles(new ExceptionPrintingJSONArray(jsonObject.getJSONArray("mediaFiles"))))
                    .build();
        }

        if ("nonlinear".equals(type)) {
            ad = AdFactoryHelper.NonLinearAdBuilder.newAdBuilder(baseAd)
                    .clickThrough(adJson.optString("clickThrough"))
                    .resourceURI(adJson.optString("resourceURI"))
                    .build();
        }

        // Only a linear or nonlinear ad can reach here, and those are the two types
        // GoogleImaAdBuilder.build casts to. Any integration other than GOOGLE_IMA returns the ad
        // without IMA fields.
        if (ad != null) {
            switch (integration) {
                case GOOGLE_IMA:
                    ad = AdFactoryHelper.GoogleImaAdBuilder.newAdBuilder(ad)
                            .setAdSystem(adJson.optString("adSystem", null))
                            .setCreativeId(adJson.optString("creativeId", null))
                            .setWrapperAdIds(createStringListFromJsonArray(adJson.optJSONArray("wrapperAdIds")))
                            .setWrapperAdSystems(createStringListFromJsonArray(adJson.optJSONArray("wrapperAdSystems")))
                            .setWrapperCreativeIds(createStringListFromJsonArray(adJson.optJSONArray("wrapperCreativeIds")))
                            .build();
                    break;
                default:
                    break;
            }
        }

        return ad;
    }

    /**
     * Keeps the array's order and length, so an element that createAd rejects becomes a null entry
     * at the same index.
     */
    public static List<Ad> createAds(ExceptionPrintingJSONArray jsonArray) {
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ads.add(createAd(jsonObject));
        }
        return ads;
    }

    /**
     * Returns null when the key was absent, otherwise one string per element. Non-string elements
     * are converted, so [7, "x"] gives ["7", "x"].
     */
    private static ArrayList<String> createStringListFromJsonArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        } else {
            ArrayList<String> stringList = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.optString(i));
            }
            return stringList;
        }
    }

}
