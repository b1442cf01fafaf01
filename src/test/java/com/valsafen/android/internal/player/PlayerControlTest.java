/*
 * Drives PlayerTheoActivity under Robolectric, with PageShadow recording the scripts the view
 * sends to its page. It checks the setup scripts, the exact script each Player control produces,
 * and that the player is destroyed once the activity is left. Page.take drains the recorded
 * scripts, so each assertion sees only what was sent since the previous take.
 */
package com.valsafen.android.internal.player;

import android.app.Activity;
import android.content.Intent;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.Page;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each control of the player that PlayerTheoActivity shows sends its script to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PlayerControlTest {

    @Test
    public void playerTheoActivityPlaysItsUrlAndEachControlSendsItsScript() {
        // PageShadow.scripts is reached through the class, so it is shared state; clearing it
        // keeps scripts recorded before this test out of the checks below.
        PageShadow.scripts.clear();
        Activity activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://cdn.example/live/a.m3u8"));
        ValsaFenView view = App.firstOf(App.root(activity), ValsaFenView.class);
        Page.ready(view);
        List<String> start = Page.take();
        // Only the last two startup scripts are pinned: the source JSON with the intent's url,
        // then play. Anything sent before them is not checked.
        assertEquals(Arrays.asList(
                "valsafenSdkUtils.setSource({\"sources\":[{\"src\":\"https://cdn.example/live/a.m3u8\","
                        + "\"experimentalRendering\":false}],\"ads\":[],\"analytics\":[]})",
                "player.play()"), start.subList(start.size() - 2, start.size()));

        Player player = view.getPlayer();
        player.pause();
        player.setCurrentTime(42.5);
        player.setVolume(0.25);
        player.setMuted(true);
        player.setPlaybackRate(1.5);
        player.setPreload(PreloadType.METADATA);
        player.setAutoplay(true);
        player.setSrc("https://cdn.example/b.m3u8");
        player.setCurrentProgramDateTime(new Date(1500));
        player.stop();
        // setSrc shows up as two scripts, the quoted src assignment followed by player.play(). The
        // Date of 1500 ms is written as new Date(1500).
        assertEquals(Arrays.asList("player.pause()", "player.currentTime = 42.5", "player.volume = 0.25",
                "player.muted = true", "player.playbackRate = 1.5", "player.preload = 'metadata'",
                "player.autoplay = true", "player.src = \"https://cdn.example/b.m3u8\"", "player.play()",
                "player.currentProgramDateTime = new Date(1500)", "player.stop()"), Page.take());
        // No page answer is given in this test, so these getters report the values set above.
        assertTrue(player.isMuted());
        assertTrue(player.isAutoplay());
        assertEquals(PreloadType.METADATA, player.getPreload());
        assertEquals("https://cdn.example/b.m3u8", player.getSrc());
        player.setSource(new SourceDescription(Collections.<TypedSource>emptyList()));
        // A source with no typed sources makes getSrc give the empty string instead of the
        // previous URL.
        assertEquals("", player.getSrc());

        activity.finish();
        App.previous(activity);
        // The destroy script is checked only after both finish and App.previous, and only for
        // being present, not for its position.
        assertTrue(Page.take().contains("player.destroy()"));
    }
}
