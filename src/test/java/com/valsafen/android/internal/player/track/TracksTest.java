/*
 * Feeds engine events through Page.event into a ValsaFenView and checks the text and video tracks
 * that Player mirrors from them. It also checks the scripts sent back when tracks, qualities and
 * cues are selected or removed. Each page object is named by the jsObjectRefId in its event:
 * addTextTrack uses ref 0 and the video track uses ref 1, hence TEXT_REF and VIDEO_REF. Cue refs
 * come from cueObjectRefIdMappings or from addcue. List-level change and removetrack events find
 * the track by its uid. Page.take drains the sent scripts, so each check on it sees only what
 * followed the previous take.
 */
package com.valsafen.android.internal.player.track;

import android.webkit.WebView;

import com.valsafen.android.Page;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Tracks, qualities, text tracks and cues are mirrored from the engine's events, and
 * selecting them sends the scripts that name the page's mirrored objects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class TracksTest {

    /**
     * The script path for the text track added with ref 0; every script aimed at that track starts
     * with it.
     */
    private static final String TEXT_REF = "valsafenEventProcessors.trackMirroringMap.get(0)";
    /**
     * The script path for the video track added with jsObjectRefId 1.
     */
    private static final String VIDEO_REF = "valsafenEventProcessors.trackMirroringMap.get(1)";
    private static final String CUE_1 = "{\"id\":\"c1\",\"startTime\":1,\"endTime\":2,\"content\":\"Hola\"}";
    private static final String CUE_2 = "{\"id\":\"c2\",\"startTime\":5,\"endTime\":6,\"content\":\"Chao\"}";
    /**
     * Two qualities with ids 10 and 11. Index 1 is the 720p entry, whose id 11 is what
     * setTargetQuality sends.
     */
    private static final String QUALITIES = "[{\"id\":10,\"bandwidth\":800000,\"width\":640,\"height\":360,\"name\":\"360p\"},"
            + "{\"id\":11,\"bandwidth\":2500000,\"width\":1280,\"height\":720,\"name\":\"720p\"}]";

    private ValsaFenView view;
    private Player player;
    private WebView web;

    @Before
    public void setUp() {
        view = new ValsaFenView(App.context());
        player = view.getPlayer();
        // Setup scripts are not drained here; each test that checks scripts calls Page.take before
        // its first check.
        web = Page.ready(view);
    }

    @After
    public void tearDown() {
        view.onDestroy();
    }

    @Test
    public void tracksQualitiesAndCuesFollowTheirEventsAndAreSelected() {
        addTextTrack(0, "disabled");
        Page.event(web, "player.videoTracks", "addtrack", "\"jsObjectRefId\":1,\"track\":{\"kind\":\"main\",\"id\":\"v\","
                + "\"uid\":1,\"label\":\"Video\",\"enabled\":true,\"qualities\":" + QUALITIES + ",\"activeQuality\":{\"id\":10}}");
        // Drop the listener scripts sent for the two added tracks, so the next check sees only the
        // mode assignment.
        Page.take();

        TextTrack text = player.getTextTracks().getItem(0);
        // The values come from addTextTrack's JSON, with uid 3 read back as an int.
        assertEquals(Arrays.asList("subtitles", "t1", 3, "Español", "es"),
                Arrays.<Object>asList(text.getKind(), text.getId(), text.getUid(), text.getLabel(), text.getLanguage()));
        assertEquals(TextTrackMode.DISABLED, text.getMode());
        // The initial cue c1 comes from the cues array of the addtrack event.
        assertEquals("c1", text.getCues().getItem(0).getId());
        text.setMode(TextTrackMode.SHOWING);
        // The assignment goes through TEXT_REF, using the lower-case mode name.
        assertEquals(Collections.singletonList(TEXT_REF + ".mode = 'showing'"), Page.take());
        // A change on player.textTracks finds the track by uid 3. The mode showing maps to
        // SHOWING, and readyState 2 maps to LOADED.
        Page.event(web, "player.textTracks", "change", "\"liteData\":{\"track\":{\"uid\":3,\"mode\":\"showing\",\"readyState\":2}}");
        assertEquals(TextTrackMode.SHOWING, text.getMode());
        assertEquals(TextTrackReadyState.LOADED, text.getReadyState());

        // addcue with ref 6 adds c2, making two cues; cuechange then makes c2 the only active cue.
        Page.event(web, TEXT_REF, "addcue", "\"jsObjectRefId\":6,\"liteData\":{\"cue\":" + CUE_2 + "}");
        Page.event(web, TEXT_REF, "cuechange", "\"liteData\":{\"activeCues\":[" + CUE_2 + "]}");
        assertEquals(2, text.getCues().length());
        assertEquals("c2", text.getActiveCues().getItem(0).getId());
        assertEquals(1, text.getActiveCues().length());
        // removecue by ref 6 takes c2 out, leaving one cue. It sends two scripts: one drops the
        // page listeners on cue 6 and one removes it from cueMirroringMap.
        Page.event(web, TEXT_REF, "removecue", "\"jsObjectRefId\":6,\"liteData\":{\"cue\":" + CUE_2 + "}");
        assertEquals(1, text.getCues().length());
        // The listener prefix is the ref path with dots and parentheses turned into underscores:
        // cueMirroringMap.get(6) becomes valsafenEventProcessors_cueMirroringMap_get_6_.
        assertEquals(Arrays.asList("valsafenSdkUtils.removeAllSdkEventListeners(valsafenEventProcessors.cueMirroringMap.get(6),"
                + "'valsafenEventProcessors_cueMirroringMap_get_6_');", "valsafenEventProcessors.cueMirroringMap.remove(6);"), Page.take());

        MediaTrack<VideoQuality> video = player.getVideoTracks().getItem(0);
        assertTrue(video.isEnabled());
        assertEquals(2, video.getQualities().length());
        // The event's activeQuality names only id 10, which is matched to the first quality in the
        // list.
        assertEquals(10, video.getActiveQuality().getId());
        VideoQuality hd = video.getQualities().getItem(1);
        assertEquals(720, hd.getHeight());
        video.setTargetQuality(hd);
        video.setEnabled(false);
        // The target quality is sent as an array of ids, here [11], followed by the enabled
        // assignment.
        assertEquals(Arrays.asList("valsafenSdkUtils.setTargetQuality(" + VIDEO_REF + ",[11])", VIDEO_REF + ".enabled = false"), Page.take());
        // These events carry only the id 11, which is resolved to a quality equal to hd. The
        // getters below rely on that.
        Page.event(web, VIDEO_REF, "targetqualitychanged", "\"qualities\":[{\"id\":11}]");
        Page.event(web, VIDEO_REF, "activequalitychanged", "\"quality\":{\"id\":11}");
        // enabled=false reaches the video track by uid 1 through the list-level change event.
        Page.event(web, "player.videoTracks", "change", "\"liteData\":{\"track\":{\"uid\":1,\"enabled\":false}}");
        assertEquals(hd, video.getTargetQuality());
        assertEquals(hd, video.getActiveQuality());
        assertFalse(video.isEnabled());
    }

    @Test
    public void unknownModeReadyStateOrCueLeaveTheTextTrackAsItIs() {
        addTextTrack(0, "hidden");
        TextTrack text = player.getTextTracks().getItem(0);
        // The unknown mode blinking and readyState 9 leave mode HIDDEN and readyState LOADED, as
        // set by the addtrack event.
        Page.event(web, "player.textTracks", "change", "\"liteData\":{\"track\":{\"uid\":3,\"mode\":\"blinking\",\"readyState\":9}}");
        // A change on the track itself with an empty mode and readyState -1 is likewise ignored
        // for those two fields, yet its activeCues, here c1, are taken.
        Page.event(web, TEXT_REF, "change", "\"liteData\":{\"track\":{\"mode\":\"\",\"readyState\":-1,\"activeCues\":[" + CUE_1 + "]}}");
        assertEquals(TextTrackMode.HIDDEN, text.getMode());
        assertEquals(TextTrackReadyState.LOADED, text.getReadyState());
        assertEquals("c1", text.getActiveCues().getItem(0).getId());

        // Ref 8 was never mirrored and c2 is not in this track, so the single cue c1 stays.
        Page.event(web, TEXT_REF, "removecue", "\"jsObjectRefId\":8,\"liteData\":{\"cue\":" + CUE_2 + "}");
        assertEquals(1, text.getCues().length());
    }

    @Test
    public void cuesOfATtmlTrackAreFoundFromTheirJson() {
        // A ttml track whose mapped cue ref 5 pairs with c1; it starts with c1 active.
        Page.event(web, "player.textTracks", "addtrack", "\"jsObjectRefId\":0,\"cueObjectRefIdMappings\":[{\"jsObjectRefId\":5}],"
                + "\"track\":{\"kind\":\"subtitles\",\"id\":\"t1\",\"uid\":3,\"label\":\"\",\"mode\":\"showing\","
                + "\"readyState\":2,\"type\":\"ttml\",\"cues\":[" + CUE_1 + "],\"activeCues\":[" + CUE_1 + "]}");
        TextTrack text = player.getTextTracks().getItem(0);
        assertEquals(1, text.getActiveCues().length());
        // An empty activeCues array clears them; sending c1 again makes it active once more.
        Page.event(web, TEXT_REF, "cuechange", "\"liteData\":{\"activeCues\":[]}");
        assertEquals(0, text.getActiveCues().length());
        Page.event(web, TEXT_REF, "cuechange", "\"liteData\":{\"activeCues\":[" + CUE_1 + "]}");
        assertEquals("c1", text.getActiveCues().getItem(0).getId());
        // removecue by ref 5, the ref mapped to c1, leaves the track with no cues.
        Page.event(web, TEXT_REF, "removecue", "\"jsObjectRefId\":5,\"liteData\":{\"cue\":" + CUE_1 + "}");
        assertEquals(0, text.getCues().length());
    }

    @Test
    public void qualityOfAnotherTrackIsRefusedAndNothingIsSent() {
        // Two video tracks: ref 1 with qualities 10 and 11, and ref 2 with only quality 20.
        Page.event(web, "player.videoTracks", "addtrack", "\"jsObjectRefId\":1,\"track\":{\"kind\":\"main\",\"id\":\"v\","
                + "\"uid\":1,\"label\":\"\",\"qualities\":" + QUALITIES + "}");
        Page.event(web, "player.videoTracks", "addtrack", "\"jsObjectRefId\":2,\"track\":{\"kind\":\"main\",\"id\":\"w\","
                + "\"uid\":2,\"label\":\"\",\"qualities\":[{\"id\":20,\"height\":1080}]}");
        Page.take();
        MediaTrack<VideoQuality> first = player.getVideoTracks().getItem(0);
        try {
            // Quality 20 belongs to the second track, so the first refuses it with
            // IllegalArgumentException; fail() catches the case where the call returns normally.
            first.setTargetQuality(player.getVideoTracks().getItem(1).getQualities().getItem(0));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The refused call sent nothing to the page.
        assertEquals(Collections.emptyList(), Page.take());
    }

    @Test
    public void removedTrackLeavesAndANewSourceMirrorsAfresh() {
        addTextTrack(0, "disabled");
        TextTrack first = player.getTextTracks().getItem(0);
        Page.take();
        // removetrack finds the track by uid 3 and empties the list. It sends listener removals
        // for track ref 0 and for its cue ref 5.
        Page.event(web, "player.textTracks", "removetrack", "\"liteData\":{\"track\":{\"uid\":3}}");
        assertEquals(0, player.getTextTracks().length());
        assertEquals(Arrays.asList("valsafenSdkUtils.removeAllSdkEventListeners(" + TEXT_REF
                + ",'valsafenEventProcessors_trackMirroringMap_get_0_');", "valsafenSdkUtils.removeAllSdkEventListeners("
                + "valsafenEventProcessors.cueMirroringMap.get(5),'valsafenEventProcessors_cueMirroringMap_get_5_');"), Page.take());

        // After a sourcechange, the same addtrack with the same uid and ref builds a new TextTrack
        // instead of reusing first.
        Page.event(web, "player", "sourcechange", "\"source\":null");
        addTextTrack(0, "disabled");
        assertNotSame(first, player.getTextTracks().getItem(0));
        List<String> sent = Page.take();
        // Re-adding sends four scripts. Only the first, a change listener registered on TEXT_REF,
        // is pinned.
        assertEquals(4, sent.size());
        assertTrue(sent.get(0).startsWith("valsafenSdkUtils.addSdkEventListener('change'," + TEXT_REF + ","));
    }

    /**
     * Every call uses uid 3, id t1, cue c1 mapped to ref 5 and no active cues; only the track ref
     * and the mode vary.
     */
    private void addTextTrack(int ref, String mode) {
        Page.event(web, "player.textTracks", "addtrack", "\"jsObjectRefId\":" + ref + ",\"cueObjectRefIdMappings\":[{\"jsObjectRefId\":5}],"
                + "\"track\":{\"kind\":\"subtitles\",\"id\":\"t1\",\"uid\":3,\"label\":\"Español\",\"language\":\"es\",\"mode\":\"" + mode
                + "\",\"readyState\":2,\"type\":\"\",\"cues\":[" + CUE_1 + "],\"activeCues\":[]}");
    }
}
