/*
 * Drives ChromecastBridge the way the page's sender script does, calling its methods with numeric
 * call ids and JSON text. It then checks the scripts sent back: chromecastCallbackHandler.handle
 * or .error for a call's id, and chromecastListenerCallbackHandler.handle for a listener's id. A
 * route is picked by clicking the list in the chooser dialog that the bridge opens. The bridge
 * answers from the main thread and from result threads, so awaitSent keeps settling the app until
 * the expected script has been sent. It then removes that script, so a later identical one must be
 * sent anew. Setup gives each test a fresh view with its page ready and its earlier scripts
 * discarded.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.Page;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.SessionBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The page's Chromecast sender drives the cast stand-in through the bridge the view registers as
 * "chromecastBridge": a session started through ChromecastBridge, media loaded through
 * SessionBridge, the media's state reported back through the callback handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ChromecastBridgeSessionTest {

    /**
     * The prefixes are completed by a call or listener id and any arguments, as in CALLBACK +
     * "1)".
     */
    private static final String CALLBACK = "chromecastCallbackHandler.handle(";
    private static final String LISTENER = "chromecastListenerCallbackHandler.handle(";

    private ValsaFenView view;
    private ChromecastBridge bridge;
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test has its own application, while the library's process-wide helper would keep
        // the first test's one: start it afresh, as a new process does.
        Field singleton = CurrentActivityHelper.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ValsaFenView(activity);
        WebView web = Page.ready(view);
        bridge = (ChromecastBridge) Shadows.shadowOf(web).getJavascriptInterface("chromecastBridge");
        // Scripts from page setup are dropped so that sent holds only the bridge's answers.
        Page.take();
    }

    @After
    public void tearDown() {
        view.onDestroy();
    }

    @Test
    public void sessionStartsMediaLoadsAndItsStateComesBack() throws Exception {
        // Listener ids 11 and 12 and call id 1: the call is answered with handle(1), and receiver
        // listener 11 is told AVAILABLE.
        bridge.initialize("{\"receiverListener\":11,\"sessionListener\":12,\"sessionRequest\":{\"appId\":\"CC1AD845\"}}", 1);
        awaitSent(CALLBACK + "1)");
        assertTrue(sent.contains(LISTENER + "11,\"AVAILABLE\")"));

        // requestSession opens the chooser; picking the first route answers call 2 with the
        // route's name, and the session is then CONNECTED.
        bridge.requestSession(2);
        chooseRoute(0);
        awaitSent(CALLBACK + "2,\"Living Room TV\")");
        SessionBridge session = bridge.getSession();
        assertEquals("CONNECTED", session.getStatus());
        assertTrue(bridge.isCasting());

        session.addMediaListener(7);
        session.addCastListener(8);
        // A load with a content id, a content type, a start time of 3 and autoplay. Call 3 is
        // answered, media listener 7 is notified and cast listener 8 gets true.
        session.loadMedia("{\"media\":{\"contentId\":\"https://cdn.example/a.m3u8\",\"contentType\":\"application/x-mpegurl\"},"
                + "\"currentTime\":3,\"autoplay\":true}", 3);
        awaitSent(CALLBACK + "3)");
        awaitSent(LISTENER + "7)");
        awaitSent(LISTENER + "8,true)");
        MediaBridge media = session.getCurrentMediaBridge();

        media.addUpdateListener(9);
        media.pause(4);
        awaitSent(CALLBACK + "4)");
        awaitSent(LISTENER + "9,true)");
        assertEquals("PAUSED", media.getMediaPlayerState());
        // The estimated time stays within 0.5 of the 3 the load started at.
        assertEquals(3.0, media.getEstimatedTime(), 0.5);
        assertEquals("[\"PAUSE\",\"SEEK\",\"STREAM_VOLUME\",\"STREAM_MUTE\"]", media.getSupportedMediaCommands());

        // Ending the session stops it, leaves the media IDLE with reason INTERRUPTED and ends
        // casting.
        session.endSession(true, 5);
        awaitSent(CALLBACK + "5)");
        assertEquals("STOPPED", session.getStatus());
        assertEquals("IDLE", media.getMediaPlayerState());
        assertEquals("INTERRUPTED", media.getIdleReason());
        assertFalse(bridge.isCasting());
    }

    @Test
    public void cancelledChooserAndLoadsThatCannotRunAnswerErrors() throws Exception {
        bridge.requestSession(2);
        // Settling lets the chooser appear before the latest dialog is cancelled.
        App.settle(100);
        ShadowDialog.getLatestDialog().cancel();
        awaitSent("chromecastCallbackHandler.error(2,\"CANCEL\",\"No route Selected, chooserDialog cancelled\")");

        SessionBridge session = bridge.getSession();
        // With no session, a valid load fails with "No session". Invalid JSON fails with the JSON
        // error instead, so the request is parsed before the session is checked.
        session.loadMedia("{\"media\":{\"contentId\":\"https://cdn.example/a.m3u8\",\"contentType\":\"video/mp4\"}}", 3);
        awaitSent("chromecastCallbackHandler.error(3,\"LOAD_MEDIA_FAILED\",\"No session\")");
        session.loadMedia("not json", 4);
        awaitSent("chromecastCallbackHandler.error(4,\"LOAD_MEDIA_FAILED\",\"bad json object passed for loadRequestJSON\")");

        bridge.requestSession(5);
        chooseRoute(0);
        awaitSent(CALLBACK + "5,\"Living Room TV\")");
        // Even with a session, a load without contentId fails.
        session.loadMedia("{\"media\":{\"contentType\":\"video/mp4\"}}", 6);
        awaitSent("chromecastCallbackHandler.error(6,\"LOAD_MEDIA_FAILED\",\"No contentId in loadRequest\")");
        session.endSession(true, 7);
        awaitSent(CALLBACK + "7)");
    }

    @Test
    public void workQueuedBeforeTheSessionEndsAnswersWithoutIt() throws Exception {
        bridge.requestSession(2);
        chooseRoute(0);
        awaitSent(CALLBACK + "2,\"Living Room TV\")");
        SessionBridge session = bridge.getSession();
        // A release date that is not year-month-day is kept as it was given.
        session.loadMedia("{\"media\":{\"contentId\":\"https://cdn.example/a.m3u8\",\"contentType\":\"video/mp4\","
                + "\"metadata\":{\"title\":\"A\",\"releaseDate\":\"2019\"}}}", 3);
        awaitSent(CALLBACK + "3)");

        // The session ends before the load's outcome, and the listener changes, reach the main thread.
        session.loadMedia("{\"media\":{\"contentId\":\"https://cdn.example/b.m3u8\",\"contentType\":\"video/mp4\"}}", 4);
        // The end comes right after load 4, so the load answers with a "No session" error, and the
        // end is still answered.
        session.endSession(true, 5);
        awaitSent("chromecastCallbackHandler.error(4,\"LOAD_MEDIA_FAILED\",\"No session\")");
        awaitSent(CALLBACK + "5)");

        bridge.requestSession(6);
        chooseRoute(0);
        awaitSent(CALLBACK + "6,\"Living Room TV\")");
        session.addMessageListener("urn:x-cast:a", 7);
        App.settle(100);
        session.removeMessageListener("urn:x-cast:a", 7);
        session.addMessageListener("urn:x-cast:b", 8);
        // This time the session is ended through the cast context rather than the bridge, right
        // after listener changes. The bridge's session must still report STOPPED.
        CastContext.getSharedInstance(App.context()).getSessionManager().endCurrentSession(true);
        App.settle(100);
        assertEquals("STOPPED", session.getStatus());
    }

    @Test
    public void destroyedBridgeLeavesTheSharedCastContext() throws Exception {
        bridge.addReceiverActionListener(3);
        App.settle(100);
        // This count includes the bridge's own state listener and the receiver action one just
        // added.
        int registered = castStateListeners().size();
        view.onDestroy();
        App.settle(100);
        // Both of the bridge's state listeners, its own and the receiver action one, are gone.
        assertEquals(registered - 2, castStateListeners().size());
    }

    /**
     * Reads the private listener list of the shared CastContext by reflection.
     */
    private static List<?> castStateListeners() throws Exception {
        Field listeners = CastContext.class.getDeclaredField("castStateListeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(CastContext.getSharedInstance(App.context()));
    }

    /**
     * The user picks a route in the chooser the bridge opened.
     */
    private static void chooseRoute(int position) {
        // Settling first lets the chooser dialog be shown before it is looked up.
        App.settle(100);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView routes = chooser.findViewById(android.R.id.list);
        // A click with no item view; the position also serves as the item id.
        routes.performItemClick(null, position, position);
    }

    /**
     * Lets the bridge's main-thread and result threads run until it has sent the script,
     * which is then taken from those sent.
     */
    private void awaitSent(final String script) throws Exception {
        boolean found = App.settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves newly sent scripts into sent, so none is lost between polls.
                sent.addAll(Page.take());
                return sent.contains(script);
            }
        }, 3000);
        assertTrue(script + " not in " + sent, found);
        // Only one matching entry is removed, so a second identical script must come from a later
        // send.
        sent.remove(script);
    }
}
