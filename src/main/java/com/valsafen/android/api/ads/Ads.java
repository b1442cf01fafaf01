/*
 * Exposes the player's ads as a dispatcher of AdEvent; each query method returns nothing and
 * instead hands its result to the given RequestCallback.
 */
package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

/**
 * The player's ads: their state, scheduling and skipping, and their events.
 */
public interface Ads extends EventDispatcher<AdEvent> {
    void requestPlaying(RequestCallback<Boolean> callback);

    void requestCurrentAds(RequestCallback<List<Ad>> callback);

    /**
     * The callback receives the break as one AdBreak, whose getAds() lists the ads it groups.
     */
    void requestCurrentAdBreak(RequestCallback<AdBreak> callback);

    void requestScheduledAds(RequestCallback<List<Ad>> callback);

    void schedule(AdDescription ad);

    void skip();
}
