/*
 * Turns a JSON array of companion ads into CompanionAdImpl objects, one per element, kept in array
 * order.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompanionAdFactory {

    /**
     * One companion per array element; missing strings become "" and missing sizes 0.
     */
    public static List<CompanionAd> createCompanions(ExceptionPrintingJSONArray companionsJson) {
        // A new list is made on each call, so an empty array gives an empty list rather than null.
        List<CompanionAd> companions = new ArrayList<>();
        for (int i = 0; i < companionsJson.length(); i++) {
            JSONObject json = companionsJson.getJSONObject(i);
            // The constructor puts height between clickThrough and resourceURI, and width just
            // before type; since both sizes are ints, swapping them would still compile and mix up
            // the size.
            companions.add(new CompanionAdImpl(
                    json.optString("adSlotId"),
                    json.optString("altText"),
                    json.optString("clickThrough"),
                    json.optInt("height"),
                    json.optString("resourceURI"),
                    json.optInt("width"),
                    json.optString("type")
            ));
        }
        return companions;
    }
}
