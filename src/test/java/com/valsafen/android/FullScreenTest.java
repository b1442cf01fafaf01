/*
 * Drives the player's FullScreenManager and checks each request as the javascript: URL last loaded
 * into the web view. Entering full screen puts the web view into the FullScreenActivity window,
 * and exiting finishes that activity and returns the web view to the player's window. Other cases
 * are requests made before the page is ready or during a switch, back press, a view destroyed
 * while full screen opens, and rotation coupling with auto-rotate on and off. A listener added in
 * setup records each enter and exit in order.
 */
package com.valsafen.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.webkit.WebView;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.fullscreen.FullScreenActivity;
import com.valsafen.android.api.fullscreen.FullScreenChangeListener;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.internal.fullscreen.FullScreenOrientationListener;
import com.valsafen.android.internal.webview.WebViewHelper;

import org.junit.After;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Full screen of the player that PlayerTheoActivity shows, and its coupling to the device
 * orientation. The test plays the page's part (it reports the presentation mode it was asked for
 * through the web view helper) and the device's (rotation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class FullScreenTest {

    /**
     * Exact URLs the manager loads to ask the page for a presentation mode; lastAsked is compared
     * against them.
     */
    private static final String ASK_FULLSCREEN = "javascript:(function() {player.presentation.requestMode('fullscreen')})()";
    private static final String ASK_INLINE = "javascript:(function() {player.presentation.requestMode('inline')})()";

    private Activity activity;
    private ValsaFenView view;
    private FullScreenManager manager;
    private WebView web;
    private WebViewHelper page;
    private final List<String> changes = new ArrayList<>();

    @After
    public void leaveNoSingletons() throws Exception {
        ProcessWide.reset();
    }

    @Before
    public void openPlayer() throws Exception {
        ProcessWide.reset();
        activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        view = App.firstOf(App.root(activity), ValsaFenView.class);
        web = App.firstOf(view, WebView.class);
        page = (WebViewHelper) Shadows.shadowOf(web).getJavascriptInterface("valsafenWebViewHelper");
        manager = view.getFullScreenManager();
        manager.addFullScreenChangeListener(new FullScreenChangeListener() {
            @Override
            public void onEnterFullScreen() {
                changes.add("enter");
            }

            @Override
            public void onExitFullScreen() {
                changes.add("exit");
            }
        });
    }

    private void pageReady() {
        // Tells the helper that the player now exists in the page; requests made before this call
        // are held until then.
        page.onValsaFenCreatedInJS();
        ShadowLooper.idleMainLooper();
    }

    private String lastAsked() {
        // Drains the looper first, so pending work has run before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /** The page enters full screen; the activity that the player starts for it opens. */
    private Activity pageEntersFullScreen() {
        page.onEnterFullScreenView();
        return App.follow(activity);
    }

    @Test
    public void enterFullScreenThenExit() {
        pageReady();
        manager.requestFullScreen();
        assertEquals(ASK_FULLSCREEN, lastAsked());
        Activity full = pageEntersFullScreen();
        assertTrue(full instanceof FullScreenActivity);
        assertTrue(manager.isFullScreen());
        // While full screen, the web view's root is the full-screen activity's decor view.
        assertSame(full.getWindow().getDecorView(), web.getRootView());

        manager.exitFullScreen();
        assertEquals(ASK_INLINE, lastAsked());
        page.onExitFullScreenView();
        // The exit report finishes the full-screen activity and hands back to the player's
        // activity.
        assertTrue(full.isFinishing());
        assertSame(activity, App.previous(full));
        assertFalse(manager.isFullScreen());
        assertSame(activity.getWindow().getDecorView(), web.getRootView());
        assertEquals(Arrays.asList("enter", "exit"), changes);
    }

    @Test
    public void requestsWaitForPageAndForTheSwitchInProgress() {
        // Before the page is ready a request loads no new URL, so the last one is still the page
        // itself, yet a toggle already counts as in progress.
        String pageUrl = Shadows.shadowOf(web).getLastLoadedUrl();
        manager.requestFullScreen();
        assertEquals(pageUrl, lastAsked());
        assertTrue(manager.isFullScreenToggleInProgress());

        pageReady();
        // Readiness sends the held fullscreen request. The exit asked during the switch is held
        // too and goes out only after the page reports entering. Only enter is recorded, because
        // the page never reports the exit.
        assertEquals(ASK_FULLSCREEN, lastAsked());
        manager.exitFullScreen();
        assertEquals(ASK_FULLSCREEN, lastAsked());
        pageEntersFullScreen();
        assertEquals(ASK_INLINE, lastAsked());
        assertEquals(Arrays.asList("enter"), changes);
    }

    @Test
    public void backFromFullScreenActivityReturnsInline() {
        pageReady();
        manager.requestFullScreen();
        lastAsked();
        Activity full = pageEntersFullScreen();

        // Back in the full-screen activity asks the page for inline mode; the manager leaves full
        // screen only once the page reports the exit.
        full.onBackPressed();
        assertSame(activity, App.previous(full));
        assertEquals(ASK_INLINE, lastAsked());
        page.onExitFullScreenView();
        assertFalse(manager.isFullScreen());
        assertFalse(manager.isFullScreenToggleInProgress());
        assertSame(activity.getWindow().getDecorView(), web.getRootView());
        assertEquals("exit", changes.get(changes.size() - 1));
    }

    @Test
    public void fullScreenActivityOfDestroyedViewFinishesAtOnce() {
        pageReady();
        manager.requestFullScreen();
        lastAsked();
        page.onEnterFullScreenView();
        // The view is destroyed after the page entered full screen but before the activity is
        // followed; the activity must then be finishing as soon as it opens, and no enter is
        // recorded.
        view.onDestroy();
        Activity full = App.follow(activity);
        assertTrue(full instanceof FullScreenActivity);
        assertTrue(full.isFinishing());
        assertTrue(changes.isEmpty());
    }

    @Test
    public void coupledOrientationEntersAndLeavesFullScreen() {
        pageReady();
        // The value 1 turns auto-rotate on; the second half sets it to 0 to lock rotation.
        Settings.System.putInt(App.context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        view.getSettings().setFullScreenOrientationCoupled(true);
        FullScreenOrientationListener device = FullScreenOrientationListener.getSharedOrientationListener();
        // Turning from 0 to 90 degrees must ask for full screen, and the full-screen activity must
        // then request user landscape.
        device.onOrientationChanged(0);
        device.onOrientationChanged(90);
        assertEquals(ASK_FULLSCREEN, lastAsked());
        Activity full = pageEntersFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, full.getRequestedOrientation());
        device.onOrientationChanged(0);
        assertEquals(ASK_INLINE, lastAsked());
        page.onExitFullScreenView();
        App.previous(full);

        // Rotation does nothing while it is locked, nor once coupling is off.
        Settings.System.putInt(App.context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        device.onOrientationChanged(90);
        Settings.System.putInt(App.context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        view.getSettings().setFullScreenOrientationCoupled(false);
        // Turning coupling off clears the shared listener, yet the old reference is still called
        // to show that it no longer acts: the last request stays inline and full screen stays off.
        assertNull(FullScreenOrientationListener.getSharedOrientationListener());
        device.onOrientationChanged(90);
        assertEquals(ASK_INLINE, lastAsked());
        assertFalse(manager.isFullScreen());
    }
}
