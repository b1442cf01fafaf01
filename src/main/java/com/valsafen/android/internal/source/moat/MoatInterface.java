/*
 * Contract for the reflective analytics bridge: start it once with options and the application,
 * then track an ad and send volume changes and events for it, and finally stop tracking it.
 */
package com.valsafen.android.internal.source.moat;

import android.app.Application;
import android.support.annotation.NonNull;
import android.view.View;

import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;

import java.util.Map;

interface MoatInterface {
    boolean start(@NonNull MoatOptions options, Application valsafenApplication);

    boolean trackVideoAd(Map<String, String> adsAnalyticsInfo, int totalDuration, View pseudoVideoView);

    void stopTracking();

    void setPlayerVolume(double volume);

    void dispatchEvent(MoatAdEventTypeEnum eventType, int totalDuration);
}
