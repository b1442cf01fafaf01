/*
 * Gathers player options into one holder whose fields are set once in the constructor. The
 * analytics descriptions are copied into a list the object owns. Ads, UI and live offset are kept
 * as given. The cast app id and cast strategy are folded into a nested cast configuration. No
 * getters are declared.
 */
package com.valsafen.android.internal;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PlayerConfiguration {

    private final String libraryLocation;
    /**
     * Never null; it stays empty when the constructor gets a null analytics list.
     */
    private final List<AnalyticsDescription> analytics = new ArrayList<>();
    @Nullable
    private final CastConfiguration cast;
    @Nullable
    private final AdsConfiguration ads;
    @Nullable
    private final UIConfiguration ui;
    @Nullable
    private final Double liveOffset;

    public PlayerConfiguration(@Nullable List<AnalyticsDescription> analytics,
                               @Nullable String castAppId,
                               @Nullable AdsConfiguration ads,
                               @Nullable UIConfiguration ui,
                               CastStrategy castStrategy,
                               @Nullable Double liveOffset) {
        // Fixed path prefix that no constructor argument can change.
        this.libraryLocation = "valsafen/";

        if (analytics != null) {
            this.analytics.addAll(analytics);
        }

        // Null only when there is no usable app id and also no strategy.
        this.cast = attemptToCreateCast(castAppId, castStrategy);
        this.ads = ads;
        this.ui = ui;
        this.liveOffset = liveOffset;
    }

    private CastConfiguration attemptToCreateCast(String castAppId,
                                                  @Nullable CastStrategy castStrategy) {
        // A cast entry is built if either input is present. For example, an empty id with a null
        // strategy gives null. A null id with a non-null strategy still builds a Chromecast
        // holding a null app id.
        if ((castAppId == null || castAppId.equals("")) && castStrategy == null) {
            return null;
        }

        CastConfiguration.Chromecast chromecast = new CastConfiguration.Chromecast(castAppId);
        return new CastConfiguration(chromecast, castStrategy);
    }

    /**
     * Both parts may be null, depending on which of the two inputs was supplied.
     */
    private static class CastConfiguration {
        private final Chromecast chromecast;
        private final CastStrategy strategy;

        private CastConfiguration(@Nullable Chromecast chromecast,
                                  @Nullable CastStrategy strategy) {
            this.chromecast = chromecast;
            this.strategy = strategy;
        }

        private static class Chromecast {
            private final String appID;

            private Chromecast(@Nullable String appID) {
                this.appID = appID;
            }
        }
    }
}
