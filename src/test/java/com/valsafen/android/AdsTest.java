/*
 * Opens the player, reports its page ready and works through the player's Ads object. Each call on
 * that object is checked against the exact scripts recorded in PageShadow.scripts. Each request is
 * answered through the web view's last evaluation callback, and ad events are injected through the
 * event dispatcher interface. The decoded events and results are then checked field by field. The
 * tests also cover null answers, the string null, empty lists, an unknown ad kind and listener
 * removal.
 */
package com.valsafen.android;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.api.event.ads.AdErrorEvent;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.ValsaFenAdDescription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Ads of the player that PlayerTheoActivity shows, with the test playing the page's part
 * (it answers the requests and sends the ad events).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AdsTest {

    /**
     * Timestamp fragment shared by every event payload; the first test checks that it decodes to
     * 1767323045000 ms since the epoch, so it is read as UTC.
     */
    private static final String DATE = "\"date\":\"2026-01-02T03:04:05.000Z\"";
    /**
     * Linear ad payload reused by the begin and break events; its integration valsafen must decode
     * to AdIntegrationKind.STANDARD.
     */
    private static final String LINEAR_AD = "{\"type\":\"linear\",\"integration\":\"valsafen\",\"id\":\"a1\","
            + "\"skipOffset\":5,\"duration\":30,\"companions\":[],"
            + "\"mediaFiles\":[{\"resourceURI\":\"https://ads.example/a1.mp4\",\"type\":\"video/mp4\",\"width\":640,\"height\":360}]}";

    private WebView web;
    private Ads ads;
    /**
     * Request results and received events in arrival order; the tests index them by position, so
     * an extra or missing entry shifts every later check.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();

    @Before
    public void openPlayer() {
        Activity activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        ValsaFenView view = App.firstOf(App.root(activity), ValsaFenView.class);
        // The page is made ready and the looper drained before the scripts are cleared, so startup
        // scripts never shift the indexes that the tests check.
        web = App.pageReady(view);
        ShadowLooper.idleMainLooper();
        PageShadow.scripts.clear();
        ads = view.getPlayer().getAds();
    }

    /**
     * One recorder serves any event class; all recorders append to the same list, so a test with
     * two listeners tells their events apart by position.
     */
    private <E extends Event> EventListener<E> recorder() {
        return new EventListener<E>() {
            @Override
            public void handleEvent(E event) {
                events.add(event);
            }
        };
    }

    private <T> RequestCallback<T> result() {
        return new RequestCallback<T>() {
            @Override
            public void handleResult(T result) {
                results.add(result);
            }
        };
    }

    /**
     * Looks up the dispatcher by its JavaScript interface name and calls its handleEvent(String,
     * String, String) by reflection, with player.ads as the first argument. Any reflection failure
     * is rethrown as IllegalStateException, so the test fails at once.
     */
    private void pageSends(String type, String json) {
        Object dispatcher = Shadows.shadowOf(web).getJavascriptInterface("valsafenJsToJavaEventDispatcher");
        try {
            dispatcher.getClass().getMethod("handleEvent", String.class, String.class, String.class)
                    .invoke(dispatcher, "player.ads", type, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Draining the looper lets the listeners run before the caller checks the events.
        ShadowLooper.idleMainLooper();
    }

    /** The page evaluates the last script it was given to this value. */
    private void pageAnswers(String value) {
        // Only the latest evaluation's callback is answered, so each request must get its answer
        // before the next request is made.
        Shadows.shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    @Test
    public void scheduleSkipRequestAndAdEventReachesListener() {
        ads.addEventListener(AdsEventTypes.AD_BEGIN, this.<AdBeginEvent>recorder());
        ads.schedule(new ValsaFenAdDescription("https://ads.example/vast.xml", "5", "10"));
        // The playing request evaluates player.ads.playing; the answer true must arrive in results
        // as Boolean true.
        ads.requestPlaying(this.<Boolean>result());
        pageAnswers("true");
        ads.skip();
        // Script 0 is the listener registration that addEventListener made; scripts 1 to 3 are the
        // schedule, the playing read and the skip, in call order. The schedule JSON carries the
        // description's source, skip offset and time offset as strings, plus integration valsafen.
        assertTrue(PageShadow.scripts.get(0).startsWith("valsafenSdkUtils.addSdkEventListener('adbegin',player.ads,'player_ads',"));
        assertEquals(Arrays.asList("player.ads.schedule({\"sources\":\"https://ads.example/vast.xml\","
                        + "\"skipOffset\":\"5\",\"timeOffset\":\"10\",\"integration\":\"valsafen\"})",
                "player.ads.playing", "player.ads.skip()"), PageShadow.scripts.subList(1, 4));
        assertEquals(Arrays.<Object>asList(true), results);

        pageSends("adbegin", "{" + DATE + ",\"ad\":" + LINEAR_AD + "}");
        assertEquals(1, events.size());
        LinearAd ad = (LinearAd) ((AdBeginEvent) events.get(0)).getAd();
        assertEquals("a1", ad.getId());
        assertEquals(5, ad.getSkipOffset());
        assertEquals(30, ad.getDuration());
        assertEquals(AdIntegrationKind.STANDARD, ad.getIntegration());
        assertEquals(640, ad.getMediaFiles().get(0).getWidth());
        assertEquals(1767323045000L, events.get(0).getDate().getTime());
    }

    @Test
    public void requestAnswersWithoutAdsOrWithOtherKinds() {
        // Four answers map as follows: the string null gives a null break, a Java null for
        // scheduled ads gives an empty list, the two-item list gives a Google IMA non-linear ad
        // and a null for the companion, and a Java null for playing gives false.
        ads.requestCurrentAdBreak(this.<AdBreak>result());
        pageAnswers("null");
        ads.requestScheduledAds(this.<List<Ad>>result());
        pageAnswers(null);
        ads.requestCurrentAds(this.<List<Ad>>result());
        pageAnswers("[{\"type\":\"nonlinear\",\"integration\":\"google-ima\",\"adSystem\":\"GDFP\","
                + "\"clickThrough\":\"https://ads.example/go\",\"companions\":[]},{\"type\":\"companion\"}]");
        ads.requestPlaying(this.<Boolean>result());
        pageAnswers(null);

        assertNull(results.get(0));
        assertEquals(0, ((List<?>) results.get(1)).size());
        List<?> current = (List<?>) results.get(2);
        assertEquals(2, current.size());
        GoogleImaAd ima = (GoogleImaAd) current.get(0);
        assertEquals(AdIntegrationKind.GOOGLE_IMA, ima.getIntegration());
        assertEquals("GDFP", ima.getAdSystem());
        // The payload has no wrapper ids, which must read as an empty list rather than null.
        assertEquals(0, ima.getWrapperAdIds().size());
        assertEquals("https://ads.example/go", ((NonLinearAd) ima).getClickThrough());
        assertNull(current.get(1));
        assertEquals(false, results.get(3));
    }

    @Test
    public void breakAndErrorEventsAndRemovedListener() {
        // The listener is kept in a variable so that the same instance can be removed later.
        EventListener<AdBreakBeginEvent> breaks = recorder();
        ads.addEventListener(AdsEventTypes.AD_BREAK_BEGIN, breaks);
        ads.addEventListener(AdsEventTypes.AD_ERROR, this.<AdErrorEvent>recorder());
        pageSends("adbreakbegin", "{" + DATE + ",\"ad\":{\"integration\":\"valsafen\",\"timeOffset\":10,"
                + "\"maxDuration\":30,\"ads\":[" + LINEAR_AD + "]}}");
        pageSends("aderror", "{" + DATE + ",\"message\":\"VAST could not be loaded\"}");

        AdBreak adBreak = ((AdBreakBeginEvent) events.get(0)).getAdBreak();
        assertEquals(10, adBreak.getTimeOffset());
        assertEquals("a1", adBreak.getAds().get(0).getId());
        AdErrorEvent error = (AdErrorEvent) events.get(1);
        // An error payload with no ad decodes to a null ad, with its message as the error text.
        assertNull(error.getAd());
        assertEquals("VAST could not be loaded", error.getError());

        PageShadow.scripts.clear();
        ads.removeEventListener(AdsEventTypes.AD_BREAK_BEGIN, breaks);
        assertEquals(Arrays.asList("valsafenSdkUtils.removeSdkEventListener('adbreakbegin',player.ads,'player_ads');"),
                PageShadow.scripts);
        // An adbreakbegin sent after the removal must not reach the recorder, so the count stays
        // at the two earlier events.
        pageSends("adbreakbegin", "{" + DATE + ",\"ad\":{\"ads\":[]}}");
        assertEquals(2, events.size());
    }
}
