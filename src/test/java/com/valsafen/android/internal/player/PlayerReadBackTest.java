/*
 * Checks the player's asynchronous read-backs. Each request sends one script; ask verifies it and
 * feeds the page's answer, and keep appends whatever the callback receives to got, in order. The
 * first test covers numbers, a date, metrics and time ranges. The second covers an answer of null,
 * which gives 0.0 for the current time, null for the date and an empty TimeRanges.
 */
package com.valsafen.android.internal.player;

import android.webkit.WebView;

import com.valsafen.android.Page;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.timerange.TimeRanges;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Each read-back asks the page with a script and hands the value the page gives back to its
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PlayerReadBackTest {

    private ValsaFenView view;
    private Player player;
    private WebView web;
    /**
     * Callback results in the order they arrive; the assertions index into it. Each request is
     * answered before the next is made, so index n is the nth request.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        view = new ValsaFenView(App.context());
        player = view.getPlayer();
        // Page.ready hands back the WebView that Page.answer needs later.
        web = Page.ready(view);
        // Drain the startup scripts so that the first ask sees only the read-back script.
        Page.take();
    }

    @After
    public void tearDown() {
        view.onDestroy();
    }

    @Test
    public void readBacksAskThePageAndReturnItsAnswers() {
        player.requestCurrentTime(this.<Double>keep());
        ask("player.currentTime", "12.5");
        player.requestVideoWidth(this.<Integer>keep());
        ask("player.videoWidth", "1280");
        player.requestVideoHeight(this.<Integer>keep());
        ask("player.videoHeight", "720");
        player.requestCurrentProgramDateTime(this.<Date>keep());
        // The date arrives as milliseconds from getTime() and becomes new Date(1714557600000L).
        ask("player.currentProgramDateTime.getTime()", "1714557600000");
        player.requestMetrics(this.<Metrics>keep());
        // Only droppedVideoFrames is asserted, as a Long of 7; totalVideoFrames is sent but not
        // checked.
        ask("player.metrics", "{\"droppedVideoFrames\":7,\"totalVideoFrames\":100}");
        player.requestBuffered(this.<TimeRanges>keep());
        // Time ranges arrive as an array of start/end objects. This one gives two ranges, 0 to
        // 10.5 and 20 to 30, so length is 2, getEnd(0) is 10.5 and getStart(1) is 20.
        ask("valsafenSdkUtils.timeRangesToArray(player.buffered)", "[{\"start\":0,\"end\":10.5},{\"start\":20,\"end\":30}]");
        player.requestPlayed(this.<TimeRanges>keep());
        ask("valsafenSdkUtils.timeRangesToArray(player.played)", "[{\"start\":0,\"end\":4}]");
        player.requestSeekable(this.<TimeRanges>keep());
        // An empty array gives a TimeRanges of length zero.
        ask("valsafenSdkUtils.timeRangesToArray(player.seekable)", "[]");

        // The boxed types must match for equals: 12.5 is a Double, and the widths are Integer, not
        // Long.
        assertEquals(Arrays.<Object>asList(12.5, 1280, 720, new Date(1714557600000L)), got.subList(0, 4));
        assertEquals(Long.valueOf(7), ((Metrics) got.get(4)).getDroppedVideoFrames());
        TimeRanges buffered = (TimeRanges) got.get(5);
        assertEquals(2, buffered.length());
        assertEquals(10.5, buffered.getEnd(0), 0);
        assertEquals(20, buffered.getStart(1), 0);
        assertEquals(4, ((TimeRanges) got.get(6)).getEnd(0), 0);
        assertEquals(0, ((TimeRanges) got.get(7)).length());
    }

    @Test
    public void pageAnswersWithoutAValueGiveDefaults() {
        player.requestCurrentTime(this.<Double>keep());
        // An answer of null for the current time gives 0.0 as a Double, not null.
        ask("player.currentTime", "null");
        player.requestCurrentProgramDateTime(this.<Date>keep());
        ask("player.currentProgramDateTime.getTime()", "null");
        player.requestBuffered(this.<TimeRanges>keep());
        ask("valsafenSdkUtils.timeRangesToArray(player.buffered)", "null");

        assertEquals(0.0, got.get(0));
        // Unlike the current time, a null date answer reaches the callback as null.
        assertNull(got.get(1));
        assertEquals(0, ((TimeRanges) got.get(2)).length());
    }

    /**
     * The player sent exactly this script, and the page answers it.
     */
    private void ask(String script, String answer) {
        // singletonList requires exactly one script since the last take. A missing or extra script
        // fails here, before any answer is given.
        assertEquals(Collections.singletonList(script), Page.take());
        Page.answer(web, answer);
    }

    /**
     * Every call makes a fresh callback, but all of them append to the same got list.
     */
    private <T> RequestCallback<T> keep() {
        return new RequestCallback<T>() {
            @Override
            public void handleResult(T result) {
                got.add(result);
            }
        };
    }
}
