/*
 * Resolves the configuration a player starts with from two optional inputs. A ValsaFenConfig
 * passed in code is used whenever it is non-null. XML layout attributes are read only when no
 * config is given, and an all-default config is built when neither exists. XML values come from
 * the res-auto namespace through three small readers that return a supplied default, usually null,
 * when an attribute is absent, so getConfig can tell an unset attribute from a set one and touch
 * the builder only for what the layout declares. createPlayerConfiguration then copies part of the
 * resolved config, plus a player id, into a PlayerConfiguration.
 */
package com.valsafen.android.internal.util;

import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.internal.PlayerConfiguration;

/**
 * Builds a ValsaFenConfig either from the one passed in or from XML layout attributes in the
 * app's own res-auto namespace.
 */
public class ValsaFenConfigHelper {
    /**
     * Namespace URI for the app's own custom attributes; attributes in the android namespace or
     * any other namespace are not read.
     */
    public static final String HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO = "http://schemas.android.com/apk/res-auto";

    @Nullable
    private static String getStringValue(AttributeSet attrs, String attr, String defValue) {
        // Absence is detected by a null raw value, so any attribute that is present is returned
        // exactly as written.
        final String result = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attr);
        return result == null ? defValue : result;
    }

    @Nullable
    private static Boolean getBoolValue(AttributeSet attrs, String attr, @Nullable Boolean defValue) {
        final String result = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attr);
        // The raw string is read first only to detect absence, because getAttributeBooleanValue
        // alone cannot tell a missing attribute from one equal to its fallback.
        if (result == null) {
            return defValue;
        }

        // getAttributeBooleanValue takes a primitive fallback, so a null default becomes false
        // here; by this point the attribute is known to be present.
        defValue = defValue == null ? false : defValue;
        return attrs.getAttributeBooleanValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attr, defValue);
    }

    @Nullable
    private static Integer getIntValue(AttributeSet attrs, String attr, @Nullable Integer defValue) {
        final String result = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attr);
        if (result == null) {
            return defValue;
        }

        // As in getBoolValue, the primitive fallback of getAttributeIntValue cannot be null, so -1
        // stands in once the attribute is known to exist.
        defValue = defValue == null ? -1 : defValue;
        return attrs.getAttributeIntValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attr, defValue);
    }

    public static ValsaFenConfig getConfig(@Nullable ValsaFenConfig config, @Nullable AttributeSet attrs) {
        // There are three cases: a null config with attrs is built from XML, both null gives
        // defaults, and a non-null config is returned unchanged with attrs ignored.
        if (shouldUseXmlConfig(config, attrs)) {
            final ValsaFenConfig.Builder builder = new ValsaFenConfig.Builder();

            // Chromeless
            builder.chromeless(getBoolValue(attrs, "chromeless", false));
            // CssPaths
            String cssPaths = getStringValue(attrs, "cssPaths", null);
            if (cssPaths != null) {
                // The value is split on commas with no trimming, so "a.css,b.css" gives two paths,
                // while "a.css, b.css" keeps a leading space on the second.
                builder.cssPaths(cssPaths.split(","));
            }
            // JSPaths
            String jsPaths = getStringValue(attrs, "jsPaths", null);
            if (jsPaths != null) {
                builder.jsPaths(jsPaths.split(","));
            }
            // JSPathsPre
            String jsPathsPre = getStringValue(attrs, "jsPathsPre", null);
            if (jsPathsPre != null) {
                builder.jsPathsPre(jsPathsPre);
            }
            // Youbora
            String youboraAccountCode = getStringValue(attrs, "youboraAccountCode", null);
            if (youboraAccountCode != null) {
                builder.analytics(new YouboraOptions(youboraAccountCode));
            }
            // Moat
            String moatPartnerCode = getStringValue(attrs, "moatPartnerCode", null);
            String moatNamespace = getStringValue(attrs, "moatNamespace", null);

            // Moat is configured only when both the partner code and the namespace are set; either
            // one alone is ignored.
            if (moatPartnerCode != null && moatNamespace != null) {
                builder.analytics(new MoatOptions.Builder(moatNamespace, moatPartnerCode).build());
            }
            // GoogleIma
            Boolean googleIma = getBoolValue(attrs, "googleIma", null);
            if (googleIma != null) {
                builder.googleIma(googleIma);
            }
            // Ads
            Boolean adShowCountdown = getBoolValue(attrs, "adShowCountdown", null);
            Integer adPreloadType = getIntValue(attrs, "adPreloadType", null);
            // An AdsConfiguration is built if either ad attribute is present; with only
            // adShowCountdown set, preload receives null.
            if (adShowCountdown != null || adPreloadType != null) {
                // adPreloadType is an ordinal into AdPreloadType.values(): 0 picks the first
                // constant, 1 the second, and a value outside the range throws
                // ArrayIndexOutOfBoundsException.
                final AdsConfiguration.Builder configBuilder = new AdsConfiguration.Builder().preload(
                        adPreloadType == null ? null : AdPreloadType.values()[adPreloadType]);
                if (adShowCountdown != null) {
                    configBuilder.showCountdown(adShowCountdown);
                }
                builder.ads(configBuilder.build());
            }
            // Cast Strategy
            Integer castStrategy = getIntValue(attrs, "castStrategy", null);
            // Unlike the other options, castStrategy is always passed to the builder, as null when
            // the attribute is absent; like adPreloadType, it indexes the enum's values().
            builder.castStrategy(castStrategy == null ? null : CastStrategy.values()[castStrategy]);
            // UI language
            String uiLanguage = getStringValue(attrs, "uiLanguage", null);
            if (uiLanguage != null) {
                builder.ui(new UIConfiguration.Builder().language(uiLanguage).build());
            }
            // LIVE offset
            Integer liveOffset = getIntValue(attrs, "liveOffset", null);
            if (liveOffset != null) {
                builder.liveOffset(liveOffset);
            }
            return builder.build();
        } else if (shouldUseDefaultConfig(config, attrs)) {
            return new ValsaFenConfig.Builder().build();
        } else {
            return config;
        }
    }

    public static PlayerConfiguration createPlayerConfiguration(ValsaFenConfig config, String playerId) {
        // Only analytics, ads, UI, cast strategy and live offset are carried over; chromeless, the
        // CSS and JS paths and googleIma remain only on the ValsaFenConfig.
        return new PlayerConfiguration(config.getAnalytics(), playerId, config.getAds(), config.getUi(), config.getCastStrategy(), config.getLiveOffset());
    }

    private static boolean shouldUseDefaultConfig(ValsaFenConfig config, AttributeSet attrs) {
        return config == null && attrs == null;
    }

    private static boolean shouldUseXmlConfig(ValsaFenConfig config, AttributeSet attrs) {
        return config == null && attrs != null;
    }
}
