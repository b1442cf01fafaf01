/*
 * Opens the player, makes its page ready and initialises the chromecast bridge with a fixed
 * configuration. It then drives session requests, route choices and state events, and checks the
 * player's Chromecast state and the callback scripts sent back to the page. Further cases are
 * joining and ending a session started through GlobalCastImpl.getInstance(), a cancelled chooser,
 * error events with known and unknown codes, session commands with no session, and a state read
 * under a Turkish default locale. ProcessWide.reset runs both before and after every test.
 */
package com.valsafen.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.cast.chromecast.GlobalCastImpl;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.session.SessionBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Chromecast of the player that PlayerTheoActivity shows, and the global cast, on the cast
 * stand-in's one device. The test plays the page's part through the cast bridge
 * ("chromecastBridge") and the event dispatcher, and the user's part in the route chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ChromecastTest {

    private static final String DATE = "\"date\":\"2026-01-02T03:04:05.000Z\"";
    /**
     * Passed to bridge.initialize with 0 during setup; no test checks its values.
     */
    private static final String API_CONFIG = "{\"receiverListener\":1,\"sessionListener\":2,"
            + "\"autoJoinPolicy\":\"origin_scoped\",\"sessionRequest\":{\"appId\":\"CC1AD845\"}}";

    private Activity activity;
    private WebView web;
    private Chromecast chromecast;
    /**
     * Bridge object taken from the web view's chromecastBridge interface; tests call its
     * requestSession and session methods in place of page script.
     */
    private ChromecastBridge bridge;

    @After
    public void leaveNoSingletons() throws Exception {
        ProcessWide.reset();
    }

    @Before
    public void openPlayer() throws Exception {
        ProcessWide.reset();
        activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        ValsaFenView view = App.firstOf(App.root(activity), ValsaFenView.class);
        web = App.pageReady(view);
        ShadowLooper.idleMainLooper();
        chromecast = view.getCast().getChromecast();
        bridge = (ChromecastBridge) Shadows.shadowOf(web).getJavascriptInterface("chromecastBridge");
        // The bridge is initialised and the looper drained before the scripts are cleared, so
        // every test's script list starts empty.
        bridge.initialize(API_CONFIG, 0);
        ShadowLooper.idleMainLooper();
        PageShadow.scripts.clear();
    }

    /**
     * Calls the dispatcher's handleEvent by reflection with player.cast.chromecast as the source
     * and rethrows reflection failures as IllegalStateException. It then drains the looper so
     * listeners and state updates have run.
     */
    private void pageSends(String type, String json) {
        Object dispatcher = Shadows.shadowOf(web).getJavascriptInterface("valsafenJsToJavaEventDispatcher");
        try {
            dispatcher.getClass().getMethod("handleEvent", String.class, String.class, String.class)
                    .invoke(dispatcher, "player.cast.chromecast", type, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The page asks for a session, as its start() does. */
    private void pageRequestsSession(int callbackId) {
        bridge.requestSession(callbackId);
        ShadowLooper.idleMainLooper();
    }

    /** The user picks the one device in the route chooser that is showing. */
    private static void userPicksDevice(Dialog chooser) {
        ListView list = chooser.findViewById(android.R.id.list);
        // Position 0 is the first row; the item view argument is null.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startSessionReportStateThenStop() {
        final List<PlayerCastState> states = new ArrayList<>();
        chromecast.addEventListener(ChromecastEventTypes.STATECHANGE, new EventListener<CastStateChangeEvent>() {
            @Override
            public void handleEvent(CastStateChangeEvent event) {
                states.add(event.getState());
            }
        });
        chromecast.start();
        assertEquals(Arrays.asList("player.cast.chromecast.start()"), PageShadow.scripts);
        // Callback id 8 must come back in a handle script that also carries the chosen device's
        // name.
        pageRequestsSession(8);
        userPicksDevice(ShadowDialog.getLatestDialog());
        assertTrue(PageShadow.scripts.contains("chromecastCallbackHandler.handle(8,\"Living Room TV\")"));
        // Casting, receiver name and state are checked only after the page reports connected.
        pageSends("statechange", "{" + DATE + ",\"state\":\"connected\"}");
        assertTrue(chromecast.isCasting());
        assertEquals("Living Room TV", chromecast.getReceiverName());
        assertEquals(PlayerCastState.CONNECTED, chromecast.getState());

        PageShadow.scripts.clear();
        chromecast.stop();
        // The session end uses callback id 9, which its handle script must confirm; after that the
        // page reports available, which must be the second and last recorded state.
        bridge.getSession().endSession(true, 9);
        ShadowLooper.idleMainLooper();
        pageSends("statechange", "{" + DATE + ",\"state\":\"available\"}");
        assertEquals("player.cast.chromecast.stop()", PageShadow.scripts.get(0));
        assertTrue(PageShadow.scripts.contains("chromecastCallbackHandler.handle(9)"));
        assertFalse(chromecast.isCasting());
        assertEquals(Arrays.asList(PlayerCastState.CONNECTED, PlayerCastState.AVAILABLE), states);
    }

    @Test
    public void stateIsReadUnderATurkishDefaultLocale() {
        Locale previous = Locale.getDefault();
        // Under Turkish rules a default-locale upper-casing of connecting would turn its i into a
        // dotted capital İ; the state must still read as CONNECTING.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            pageSends("statechange", "{" + DATE + ",\"state\":\"connecting\"}");
        } finally {
            // Restoring in finally keeps later tests off Turkish rules even if dispatch throws;
            // the state is read after restoring because it was stored during dispatch.
            Locale.setDefault(previous);
        }
        assertEquals(PlayerCastState.CONNECTING, chromecast.getState());
    }

    @Test
    public void cancelledChooserAnswersCancelAndLaterSessionIsNotTaken() {
        pageRequestsSession(4);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("chromecastCallbackHandler.error(4,\"CANCEL\",\"No route Selected, chooserDialog cancelled\")"),
                PageShadow.scripts);
        // After the cancel the session's pending request callback id must be -1.
        assertEquals(-1, bridge.getSession().getSessionRequestCallbackId());

        // Another screen casts meanwhile: this player's request was withdrawn, so it stays local.
        PageShadow.scripts.clear();
        GlobalChromecast global = GlobalCastImpl.getInstance().getChromeCast();
        global.startSession();
        userPicksDevice(ShadowDialog.getLatestDialog());
        assertFalse(chromecast.isCasting());
        // Searching the whole list as one string catches any handle script for id 4, with or
        // without a device name.
        assertFalse(PageShadow.scripts.toString().contains("chromecastCallbackHandler.handle(4"));
        global.stopSession();
    }

    @Test
    public void globalCastSessionIsJoinedByPlayerAndEndedForIt() {
        GlobalCastImpl globalCast = GlobalCastImpl.getInstance();
        globalCast.initialize(activity);
        GlobalChromecast global = globalCast.getChromeCast();
        // Stopping when no session exists must open no dialog at all.
        global.stopSession();
        assertNull(ShadowDialog.getLatestDialog());

        global.startSession();
        Dialog chooser = ShadowDialog.getLatestDialog();
        userPicksDevice(chooser);
        // A second start while a session exists must not open another chooser, so the latest
        // dialog must still be the first one.
        global.startSession();
        assertSame(chooser, ShadowDialog.getLatestDialog());
        assertFalse(chromecast.isCasting());

        // The player's start finds the session and joins it without a chooser.
        pageRequestsSession(5);
        assertSame(chooser, ShadowDialog.getLatestDialog());
        assertTrue(PageShadow.scripts.contains("chromecastCallbackHandler.handle(5,\"Living Room TV\")"));
        assertTrue(chromecast.isCasting());

        // Ending the global session must also end the player's session, leaving its status
        // STOPPED.
        global.stopSession();
        ShadowLooper.idleMainLooper();
        assertFalse(chromecast.isCasting());
        assertEquals("STOPPED", bridge.getSession().getStatus());
    }

    @Test
    public void castErrorsAndSessionCommandsWithoutSession() {
        pageSends("error", "{" + DATE + ",\"error\":{\"code\":\"LOAD_MEDIA_FAILED\",\"description\":\"Receiver refused\"}}");
        assertEquals(ErrorCode.LOAD_MEDIA_FAILED, chromecast.getError().getErrorCode());
        assertEquals("Receiver refused", chromecast.getError().getDescription());
        // An unknown code must give a null error code and an empty description, not the previous
        // error's values.
        pageSends("error", "{" + DATE + ",\"error\":{\"code\":\"NOT_A_CODE\"}}");
        assertNull(chromecast.getError().getErrorCode());
        assertEquals("", chromecast.getError().getDescription());

        SessionBridge session = bridge.getSession();
        // Four commands are sent without a session. The malformed load 12 is reported first, ahead
        // of load 11, which fails because there is no session. The message 13 and mute 14 get
        // errors with a null code and a null message.
        session.loadMedia("{\"media\":{\"contentId\":\"https://media.example/live.m3u8\","
                + "\"contentType\":\"application/x-mpegurl\"}}", 11);
        session.loadMedia("not json", 12);
        session.sendMessage("urn:x-cast:example", "{}", 13);
        session.setReceiverMuted(true, 14);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(
                "chromecastCallbackHandler.error(12,\"LOAD_MEDIA_FAILED\",\"bad json object passed for loadRequestJSON\")",
                "chromecastCallbackHandler.error(11,\"LOAD_MEDIA_FAILED\",\"No session\")",
                "chromecastCallbackHandler.error(13,null,null)",
                "chromecastCallbackHandler.error(14,null,null)"), PageShadow.scripts);
        assertFalse(chromecast.isCasting());
    }
}
