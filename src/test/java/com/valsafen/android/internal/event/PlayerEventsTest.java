/*
 * Checks that listeners added on PlayerImpl get the events the page reports through the event
 * dispatcher, and that the player's getters follow the state those events carry. It also checks
 * that the first listener of a type sends one script registering the page-side listener, and that
 * removing the last one sends its removal, except for types the player already processes itself.
 * Events of unknown types or for unknown object refs reach no listener. Page.event stands for the
 * page calling the dispatcher, and Page.take collects the scripts Java sent.
 */
package com.valsafen.android.internal.event;

import android.webkit.WebView;

import com.valsafen.android.Page;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.player.PlayerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Listeners added on the player get the engine's events through the event dispatcher, and
 * the player's getters mirror the state those events carry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PlayerEventsTest {

    private ValsaFenView view;
    private PlayerImpl player;
    private WebView web;

    @Before
    public void setUp() {
        // Built from the application context, with no activity.
        view = new ValsaFenView(App.context());
        player = (PlayerImpl) view.getPlayer();
        web = Page.ready(view);
        // Scripts sent while the page became ready are dropped, so later takes see only what each
        // test causes.
        Page.take();
    }

    @After
    public void tearDown() {
        view.onDestroy();
    }

    @Test
    public void listenerGetsTheEventHandleEventIsGivenAndStateFollows() {
        final List<PlayEvent> plays = new ArrayList<>();
        EventListener<PlayEvent> listener = new EventListener<PlayEvent>() {
            @Override
            public void handleEvent(PlayEvent event) {
                plays.add(event);
            }
        };
        player.addEventListener(PlayerEventTypes.PLAY, listener);

        // Page.event adds Page.DATE to the fields, so the event's date is that instant,
        // 1714557600000 ms since the epoch.
        Page.event(web, "player", "play", "\"currentTime\":3.5");
        assertEquals(1, plays.size());
        assertEquals(3.5, plays.get(0).getCurrentTime(), 0);
        assertEquals(PlayerEventTypes.PLAY, plays.get(0).getType());
        assertEquals(1714557600000L, plays.get(0).getDate().getTime());
        assertFalse(player.isPaused());

        Page.event(web, "player", "volumechange", "\"currentTime\":4,\"volume\":0.5");
        Page.event(web, "player", "durationchange", "\"currentTime\":4,\"duration\":120");
        Page.event(web, "player", "ratechange", "\"currentTime\":4,\"playbackRate\":2");
        // A readyState of 4 maps to HAVE_ENOUGH_DATA.
        Page.event(web, "player", "readystatechange", "\"currentTime\":4,\"readyState\":4");
        Page.event(web, "player", "seeking", "\"currentTime\":60");
        assertEquals(0.5, player.getVolume(), 0);
        assertEquals(120, player.getDuration(), 0);
        assertEquals(2, player.getPlaybackRate(), 0);
        assertEquals(ReadyState.HAVE_ENOUGH_DATA, player.getReadyState());
        assertTrue(player.isSeeking());
        Page.event(web, "player", "seeked", "\"currentTime\":60");
        Page.event(web, "player", "ended", "\"currentTime\":120");
        Page.event(web, "player", "error", "\"error\":\"network\"");
        // seeked clears seeking, ended sets ended, and the error's text is kept as given.
        assertFalse(player.isSeeking());
        assertTrue(player.isEnded());
        assertEquals("network", player.getError());

        player.removeEventListener(PlayerEventTypes.PLAY, listener);
        Page.event(web, "player", "pause", "\"currentTime\":5");
        Page.event(web, "player", "play", "\"currentTime\":5");
        // After removal the listener is not called again, while the state still follows: play
        // clears both paused and ended.
        assertEquals(1, plays.size());
        assertFalse(player.isPaused());
        assertFalse(player.isEnded());

        Page.event(web, "player", "ended", "\"currentTime\":120");
        // sourcechange also clears ended.
        Page.event(web, "player", "sourcechange", "\"source\":null");
        assertFalse(player.isEnded());
    }

    @Test
    public void scriptListenerIsAddedForTheFirstAndRemovedWithTheLastListener() {
        EventListener<TimeUpdateEvent> a = new Counting<>();
        EventListener<TimeUpdateEvent> b = new Counting<>();
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, a);
        // The first TIMEUPDATE listener sends exactly one script. It adds a page listener that
        // forwards each event with the ref "player" to
        // valsafenJsToJavaEventDispatcher.handleEvent.
        List<String> sent = Page.take();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("valsafenSdkUtils.addSdkEventListener('timeupdate',player,'player',"
                + "valsafenEventProcessors.combineEventFuncs( valsafenEventProcessors.std_processor, function(event) {"
                + "valsafenJsToJavaEventDispatcher.handleEvent(\"player\", 'timeupdate', AndroidSdkSerializer.jsonToString(event));}, player)"));
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, b);
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, a);
        // A second listener, and removing one while another remains, send nothing.
        assertEquals(Collections.emptyList(), Page.take());

        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, b);
        // Removing the last listener sends the matching removeSdkEventListener call.
        assertEquals(Collections.singletonList("valsafenSdkUtils.removeSdkEventListener('timeupdate',player,'player');"), Page.take());

        // Types with the player's own processors keep their script listener.
        EventListener<PauseEvent> c = new Counting<>();
        player.addEventListener(PlayerEventTypes.PAUSE, c);
        player.removeEventListener(PlayerEventTypes.PAUSE, c);
        // Neither the add nor the remove of a PAUSE listener sends a script.
        assertEquals(Collections.emptyList(), Page.take());
    }

    @Test
    public void eventsOfUnknownTypesOrObjectsAreDropped() {
        Counting<TimeUpdateEvent> listener = new Counting<>();
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, listener);
        Page.event(web, "player", "nosuchevent", "\"currentTime\":1");
        Page.event(web, "player.nosuchobject", "timeupdate", "\"currentTime\":1");
        // Neither an unknown type nor an unknown ref reaches the TIMEUPDATE listener; only the
        // real event below counts.
        assertEquals(0, listener.count);
        Page.event(web, "player", "timeupdate", "\"currentTime\":1");
        assertEquals(1, listener.count);
    }

    /**
     * Counts calls, for any event type.
     */
    private static class Counting<E extends com.valsafen.android.api.event.Event> implements EventListener<E> {
        int count;

        @Override
        public void handleEvent(E event) {
            count++;
        }
    }
}
