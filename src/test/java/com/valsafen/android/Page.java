package com.valsafen.android;

import android.view.View;
import android.webkit.WebView;

import com.valsafen.android.internal.event.PlayerEventDispatcher;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.App;
import stub.PageShadow;

/**
 * The player page's part in the tests (web views run no script here): reports the page ready,
 * hands the scripts Java sent, sends the engine's events and answers a script's value callback.
 */
public final class Page {

    /**
     * The "date" field every event of the page carries.
     */
    public static final String DATE = "\"date\":\"2024-05-01T10:00:00.000Z\"";

    private Page() {
    }

    public static WebView web(View player) {
        return App.firstOf(player, WebView.class);
    }

    public static WebView ready(View player) {
        WebView web = App.pageReady(player);
        ShadowLooper.idleMainLooper();
        return web;
    }

    /**
     * The scripts sent since the last call.
     */
    public static List<String> take() {
        ShadowLooper.idleMainLooper();
        List<String> sent = new ArrayList<>(PageShadow.scripts);
        PageShadow.scripts.clear();
        return sent;
    }

    /**
     * The page's event dispatcher calls handleEvent for an event of the given object; fields are
     * the event's JSON members besides its date.
     */
    public static void event(WebView web, String ref, String type, String fields) {
        PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) Shadows.shadowOf(web)
                .getJavascriptInterface("valsafenJsToJavaEventDispatcher");
        dispatcher.handleEvent(ref, type, "{" + DATE + (fields.isEmpty() ? "" : "," + fields) + "}");
        ShadowLooper.idleMainLooper();
    }

    /**
     * The page gives the value of the last script Java evaluated.
     */
    public static void answer(WebView web, String value) {
        Shadows.shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        ShadowLooper.idleMainLooper();
    }
}
