/*
 * Sets a target buffer of 30 and a default-built ABR strategy on a freshly opened player, then
 * checks that both getters return the new values at once and that no target-buffer script has been
 * sent yet. After the page is reported ready and the main looper is drained, the buffer script
 * must appear, followed directly by the strategy script.
 */
package com.valsafen.android;

import android.app.Activity;
import android.content.Intent;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ABR settings of the player that PlayerTheoActivity shows, made as an app makes them right
 * after the view is created, before its page is ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AbrTest {

    @Test
    public void settingsReachThePageOnceItIsReady() {
        Activity activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        ValsaFenView view = App.firstOf(App.root(activity), ValsaFenView.class);
        // Scripts sent while the activity opened are cleared, so the first check sees only what
        // the ABR calls produce.
        PageShadow.scripts.clear();
        Abr abr = view.getPlayer().getAbr();
        AbrStrategyConfiguration strategy = new AbrStrategyConfiguration.Builder().build();
        abr.setTargetBuffer(30);
        abr.setAbrStrategy(strategy);
        assertEquals(30, abr.getTargetBuffer());
        assertSame(strategy, abr.getAbrStrategy());
        assertFalse(PageShadow.scripts.contains("player.abr.targetBuffer = 30"));

        App.pageReady(view);
        // Draining the main looper lets work queued on it run before the recorded scripts are
        // read.
        ShadowLooper.idleMainLooper();
        int buffer = PageShadow.scripts.indexOf("player.abr.targetBuffer = 30");
        assertTrue(buffer >= 0);
        // The strategy script must come directly after the buffer script, so the settings reach
        // the page in the order they were made; an empty builder gives the object {}.
        assertEquals("player.abr.strategy = {}", PageShadow.scripts.get(buffer + 1));
    }
}
