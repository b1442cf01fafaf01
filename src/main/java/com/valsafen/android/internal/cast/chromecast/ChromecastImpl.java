/*
 * Java side of the player's Chromecast support, backed by the JavaScript object
 * "player.cast.chromecast" and a ChromecastBridge. The constructor registers the bridge as the
 * JavaScript interface "chromecastBridge", tells it the cast API is available, and then attaches
 * processors that record the last error and last cast state from events. Commands such as start,
 * stop and setSource are sent as JavaScript strings; isCasting and getReceiverName ask the bridge,
 * while getError and getState return cached event values, null until a matching event arrives.
 * Lifecycle calls pass straight to the bridge.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.CastDevice;
import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class ChromecastImpl implements Chromecast, InternalEventDispatcher<ChromecastEvent> {

    public static final String LOG_TAG = "Chromecast";
    public static final String CHROMECAST_JS_OBJECT = "player.cast.chromecast";

    private final JavaScript javaScript;
    @NonNull
    private final ChromecastBridge chromecastBridge;
    private final PlayerEventDispatcher playerEventDispatcher;

    private CastError lastError;
    private PlayerCastState lastPlayerCastState;


    public ChromecastImpl(final JavaScript javaScript, Context context, PlayerEventDispatcher playerEventDispatcher) throws ChromecastException {
        this.javaScript = javaScript;
        this.chromecastBridge = new ChromecastBridge(context, javaScript);
        this.playerEventDispatcher = playerEventDispatcher;
        // Page scripts can reach the bridge under this name; it is added before the bridge
        // announces that the cast API is available.
        javaScript.addJavaScriptInterface(this.chromecastBridge, "chromecastBridge");
        chromecastBridge.notifyGCastApiAvailable();

        // Processors are attached last, so events dispatched before this point are not recorded.
        attachEventProcessors();
    }

    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.ERROR, new EventProcessor<CastErrorEvent>() {
            @Override
            public void handle(CastErrorEvent event, ExceptionPrintingJSONObject json) {
                // Kept until the next error event replaces it; nothing here clears it.
                ChromecastImpl.this.lastError = event.getError();
            }
        });

        playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.STATECHANGE, new EventProcessor<CastStateChangeEvent>() {
            @Override
            public void handle(CastStateChangeEvent event, ExceptionPrintingJSONObject json) {
                // Overwritten by each state change event.
                ChromecastImpl.this.lastPlayerCastState = event.getState();
            }
        });
    }

    @Override
    public boolean isCasting() {
        return this.chromecastBridge.isCasting();
    }

    @Override
    public CastError getError() {
        return this.lastError;
    }

    @Override
    public String getReceiverName() {
        // Returns null as the receiver name when the session has no cast device.
        CastDevice castDevice = this.chromecastBridge.getSession().getCastDevice();
        if (castDevice == null) {
            return null;
        }
        return castDevice.getFriendlyName();
    }

    @Override
    public PlayerCastState getState() {
        return this.lastPlayerCastState;
    }

    @Override
    public void start() {
        // Fire and forget; the overload below also passes a callback to execute.
        this.javaScript.execute(CHROMECAST_JS_OBJECT + ".start()");
    }

    public void start(DoneCallback doneCallback) {
        this.javaScript.execute(CHROMECAST_JS_OBJECT + ".start()", doneCallback);
    }

    @Override
    public void stop() {
        this.javaScript.execute(CHROMECAST_JS_OBJECT + ".stop()");
    }

    public void onPause() {
        this.chromecastBridge.onPause();
    }

    public void onResume() {
        this.chromecastBridge.onResume();
    }

    @Override
    public <T extends ChromecastEvent> void addEventListener(final EventType<T> eventType, final EventListener<? super T> eventListener) {
        // Registered with this object as the target, so listeners get only events dispatched for
        // this Chromecast.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(final EventType<T> eventType, final EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }


    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    public void onDestroy() {
        this.chromecastBridge.onDestroy();
    }

    @Override
    public void setSource(SourceDescription sourceDescription) {
        // A null source sets the JavaScript property to undefined; otherwise the serialized
        // description is placed in the statement as a JSON literal, e.g.
        // "player.cast.chromecast.source = {...}".
        this.javaScript.execute(CHROMECAST_JS_OBJECT + ".source = " + (sourceDescription == null ? "undefined" : ValsaFenSerializer.toJson(sourceDescription)));
    }

    @Override
    public String getJsRef() {
        return CHROMECAST_JS_OBJECT;
    }
}
