/*
 * Checks that messages the page posts through the bridge named "valsafenMessageBus" reach only the
 * view's listeners for that message type, in order, and that removal stops delivery. It also
 * checks that a listener may remove itself while handling without keeping later listeners from the
 * same message. Setup opens the player activity, waits for the page and takes the bus object. Each
 * send then idles the main looper, because delivery goes through it. Listeners made by recorder
 * append "name:message" to received.
 */
package com.valsafen.android;

import android.app.Activity;
import android.content.Intent;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.internal.message.JavaScriptMessageBus;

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

/**
 * Messages the page sends through the message bus bridge, to the listeners of the player
 * that PlayerTheoActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class MessageBusTest {

    private ValsaFenView view;
    private JavaScriptMessageBus bus;
    private final List<String> received = new ArrayList<>();

    @Before
    public void openPlayer() {
        Activity activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        view = App.firstOf(App.root(activity), ValsaFenView.class);
        // The object the view registered under that name; calling sendMessage on it plays the
        // page's script call.
        bus = (JavaScriptMessageBus) Shadows.shadowOf(App.pageReady(view))
                .getJavascriptInterface("valsafenMessageBus");
        // Runs work queued while the page became ready, so each test starts from an idle looper.
        ShadowLooper.idleMainLooper();
    }

    private MessageListener recorder(final String name) {
        return new MessageListener() {
            @Override
            public void handleMessage(String message) {
                received.add(name + ":" + message);
            }
        };
    }

    private void pageSends(String type, String message) {
        bus.sendMessage(type, message);
        // Listeners are reached only once the main looper runs; without idling, received would
        // still be empty at the assert.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageReachesListenerUntilRemoved() {
        MessageListener listener = recorder("a");
        view.addJavaScriptMessageListener("quality", listener);
        pageSends("quality", "{\"height\":720}");
        view.removeJavaScriptMessageListener("quality", listener);
        pageSends("quality", "{\"height\":1080}");
        assertEquals(Arrays.asList("a:{\"height\":720}"), received);
    }

    @Test
    public void onlyListenersOfTheTypeGetItAndOneMayRemoveItselfWhileHandling() {
        view.addJavaScriptMessageListener("other", recorder("other"));
        view.addJavaScriptMessageListener("ping", new MessageListener() {
            @Override
            public void handleMessage(String message) {
                received.add("once:" + message);
                // Removing itself inside handleMessage must not keep "b", added after it, from
                // getting the same message.
                view.removeJavaScriptMessageListener("ping", this);
            }
        });
        view.addJavaScriptMessageListener("ping", recorder("b"));
        pageSends("ping", "1");
        pageSends("ping", "2");
        pageSends("unknown", "3");
        // "once" sees only 1 and "b" sees both; "unknown" and "other" have no matching traffic, so
        // they add nothing.
        assertEquals(Arrays.asList("once:1", "b:1", "b:2"), received);
    }
}
