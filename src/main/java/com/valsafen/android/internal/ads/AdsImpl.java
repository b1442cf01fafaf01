/*
 * Exposes the player's JavaScript "player.ads" object to Java. Each query evaluates a property
 * expression through JavaScript.execute, converts the returned string into a Java result inside
 * the value callback, and then passes it to the caller's RequestCallback. Commands such as
 * schedule and skip are sent as call expressions without waiting for a result. Event listeners are
 * not kept here; they are registered with the shared PlayerEventDispatcher, with this object
 * passed along.
 */
package com.valsafen.android.internal.ads;

import android.webkit.ValueCallback;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdsImpl implements Ads, InternalEventDispatcher<AdEvent> {

    /**
     * The prefix of every expression sent to the player, and also the reference that getJsRef
     * returns, so the two always match.
     */
    private static final String PLAYER_ADS_JS = "player.ads";
    private final JavaScript javascript;
    private final PlayerEventDispatcher playerEventDispatcher;

    public AdsImpl(JavaScript javascript, PlayerEventDispatcher playerEventDispatcher) {
        this.javascript = javascript;
        this.playerEventDispatcher = playerEventDispatcher;
    }

    @Override
    public void requestPlaying(final RequestCallback<Boolean> callback) {
        javascript.execute(PLAYER_ADS_JS + ".playing", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Boolean.valueOf gives true only for the text "true" in any letter case, so any
                // other text, including null, becomes false.
                callback.handleResult(Boolean.valueOf(value));
            }
        });
    }

    @Override
    public void requestCurrentAds(final RequestCallback<List<Ad>> callback) {
        javascript.execute(PLAYER_ADS_JS + ".currentAds", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The returned text is parsed as a JSON array and each element is built by
                // AdFactory.createAd, so unsupported ad types show up as null entries.
                callback.handleResult(AdFactory.createAds(new ExceptionPrintingJSONArray(value)));
            }
        });
    }

    @Override
    public void requestCurrentAdBreak(final RequestCallback<AdBreak> callback) {
        javascript.execute(PLAYER_ADS_JS + ".currentAdBreak", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The script returns the text "null" when there is no current break, and that case
                // maps to a Java null instead of being parsed.
                AdBreak result = !"null".equals(value) ? AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(value)) : null;
                callback.handleResult(result);
            }
        });
    }

    @Override
    public void requestScheduledAds(final RequestCallback<List<Ad>> callback) {
        javascript.execute(PLAYER_ADS_JS + ".scheduledAds", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.handleResult(createScheduledAdList(value));
            }
        });
    }

    /**
     * Null or empty text gives an empty list without any parsing. Otherwise it builds one ad per
     * array element, in order, the same way AdFactory.createAds does.
     */
    private List<Ad> createScheduledAdList(String scheduledAdsJson) {
        if(scheduledAdsJson == null || scheduledAdsJson.equals("")){
            return new ArrayList<>();
        }
        ExceptionPrintingJSONArray scheduledAds = new ExceptionPrintingJSONArray(scheduledAdsJson);
        List<Ad> scheduledAdList = new ArrayList<>();
        for (int i = 0; i < scheduledAds.length(); i++) {
            scheduledAdList.add(AdFactory.createAd(scheduledAds.getJSONObject(i)));
        }
        return scheduledAdList;
    }

    @Override
    public void schedule(AdDescription ad) {
        String scheduledAd = ValsaFenSerializer.toJson(ad);
        // The serialized description is inserted as a literal argument, giving for example
        // player.ads.schedule({...}).
        String command = PLAYER_ADS_JS + ".schedule(" + scheduledAd + ")";
        javascript.execute(command);
    }

    @Override
    public void skip() {
        javascript.execute(PLAYER_ADS_JS + ".skip()");
    }

    @Override
    public <T extends AdEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends AdEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public String getJsRef() {
        return PLAYER_ADS_JS;
    }
}
