/*
 * Rebuilds CachingParameters from JSON with amount, bandwidth and expirationDate keys, the same
 * fields CacheImpl writes; bandwidth goes to the builder as a possibly null Long, and the
 * expiration date string is parsed by DateUtil.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

class CachingParametersFactory {

    public static CachingParameters createCachingParameters(JSONObject jsonObject) {
        ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);
        Long bandwidth = exceptionPrintingJSONObject.getNullableLong("bandwidth");
        return new CachingParameters.Builder()
                .amount(exceptionPrintingJSONObject.getString("amount"))
                .bandwidth(bandwidth)
                .expirationDate(
                        DateUtil.createDate(
                                exceptionPrintingJSONObject.getString("expirationDate")
                        )
                )
                .build();
    }
}
