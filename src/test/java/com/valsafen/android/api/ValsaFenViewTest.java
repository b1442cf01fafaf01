/*
 * Checks the view made in code or from XML attributes. Its web view loads a fixed origin URL, and
 * the client answers that exact URL with HTML built from a template, with config JSON, scripts and
 * styles filled in. The page's four JavaScript bridges must be registered. Other tests check that
 * scripts wait until the page is ready, and that destroy sends player.destroy() and then nothing
 * more. They also check the file-access setting and which permissions the page is granted. Helper
 * load reads a page through shouldInterceptRequest, and configOf cuts the JSON config out of the
 * generated player call.
 */
package com.valsafen.android.api;

import android.app.Activity;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelreto.nextv.R;
import com.valsafen.android.Page;
import com.valsafen.android.api.ui.UIConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The view builds its page from the template, serves it at the origin URL and registers the
 * page's bridges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ValsaFenViewTest {

    /**
     * No asset is read from disk here: the view's client intercepts this URL and returns the
     * generated page.
     */
    private static final String ORIGIN = "file:///android_asset/valsafenIntercepted.html";

    @Test
    public void viewFromCodeServesItsPageAndRegistersTheBridges() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Characters that Gson escapes and that replaceAll would read as group references.
        ValsaFenConfig config = new ValsaFenConfig.Builder()
                .ui(new UIConfiguration.Builder().language("es=\"ES\" $1 <b>").build())
                .cssPaths("extra.css").build();
        ValsaFenView view = new ValsaFenView(activity, config);
        WebView web = Page.web(view);

        // The web view is pointed at the origin, and load then asks the client for the same URL to
        // read what it serves.
        assertEquals(ORIGIN, Shadows.shadowOf(web).getLastLoadedUrl());
        String page = load(web, ORIGIN);
        // No placeholder containing GOES_HERE may be left in the served page.
        assertFalse(page, page.contains("GOES_HERE"));
        assertTrue(page.contains("<script src=\"valsafen/ValsaFen.js\"></script>"));
        assertTrue(page.contains("<script src=\"valsafen/chromecast-sender.js\"></script>"));
        assertTrue(page.contains("href=\"extra.css\""));
        // With no cast settings in the config, the same receiver id appears in the script variable
        // and, at the JSON check below, in cast.chromecast.appID.
        assertTrue(page.contains("var valsafenChromecastReceiverAppId = 'CC1AD845';"));
        assertTrue(page.contains("var valsafenChromeless = false;"));
        // The language text parses back unchanged: the quotes and '<' are escaped in the JSON, and
        // "$1" is not taken as a group reference.
        JsonObject json = JsonParser.parseString(configOf(page)).getAsJsonObject();
        assertEquals("es=\"ES\" $1 <b>", json.getAsJsonObject("ui").get("language").getAsString());
        assertEquals("CC1AD845", json.getAsJsonObject("cast").getAsJsonObject("chromecast").get("appID").getAsString());
        // Only the exact origin is intercepted; adding "?x" gives null, so the web view would load
        // it itself.
        assertNull(Shadows.shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(ORIGIN + "?x")));

        // The names the page's scripts use to reach Java; each must have an object registered.
        for (String bridge : Arrays.asList("valsafenWebViewHelper", "valsafenJsToJavaEventDispatcher",
                "valsafenMessageBus", "chromecastBridge")) {
            assertNotNull(bridge, Shadows.shadowOf(web).getJavascriptInterface(bridge));
        }
        view.onDestroy();
    }

    @Test
    public void xmlAttributesMakeTheConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // chromeless switches both the player script and its flag. The comma-separated jsPaths
        // gives one script tag per path, joined by a newline.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.chromeless, "true")
                .addAttribute(R.attr.jsPaths, "a.js,b.js")
                .addAttribute(R.attr.uiLanguage, "nl")
                .build();
        ValsaFenView view = new ValsaFenView(activity, attrs);

        String page = load(Page.web(view), ORIGIN);
        assertTrue(page.contains("<script src=\"valsafen/ValsaFen.chromeless.js\"></script>"));
        assertTrue(page.contains("var valsafenChromeless = true;"));
        assertTrue(page.contains("<script src=\"a.js\"></script>\n<script src=\"b.js\"></script>"));
        // With no cssPaths, the template leaves this marker comment where extra style links would
        // go.
        assertTrue(page.contains("<!-- VALSAFEN_CSS_NOT_LOADED -->"));
        assertEquals("nl", JsonParser.parseString(configOf(page)).getAsJsonObject()
                .getAsJsonObject("ui").get("language").getAsString());
        view.onDestroy();
    }

    @Test
    public void scriptsWaitUntilThePageIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // scripts is a static list that outlives earlier tests, so it is emptied before counting.
        PageShadow.scripts.clear();
        ValsaFenView view = new ValsaFenView(activity);
        view.getPlayer().play();
        // play() called before the page reports ready sends nothing yet.
        assertEquals(Collections.emptyList(), Page.take());

        Page.ready(view);
        List<String> sent = Page.take();
        // After ready, the queued play() goes out last, behind whatever scripts the view sends on
        // becoming ready.
        assertEquals("player.play()", sent.get(sent.size() - 1));
        view.getPlayer().pause();
        // Once ready, each call goes out at once as one script.
        assertEquals(Collections.singletonList("player.pause()"), Page.take());
        view.onDestroy();
    }

    @Test
    public void destroyedViewSendsNothingMoreAndThrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ValsaFenView view = new ValsaFenView(activity);
        Page.ready(view);
        Page.take();

        view.onDestroy();
        // The first onDestroy sends player.destroy() to the page.
        assertTrue(Page.take().contains("player.destroy()"));
        view.getPlayer().play();
        view.onDestroy();
        // After destroy, neither play() nor a second onDestroy sends any script.
        assertEquals(Collections.emptyList(), Page.take());
        try {
            // Getters that need a live view throw ValsaFenDestroyedException after destroy.
            view.getStateWrapper();
            fail();
        } catch (ValsaFenDestroyedException expected) {
        }
    }

    @Test
    public void pageGetsNoUniversalFileAccessAndOnlyProtectedMedia() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ValsaFenView view = new ValsaFenView(activity);
        WebView web = Page.web(view);
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        final List<String> granted = new ArrayList<>();
        // The request asks for protected media, camera and microphone; the chrome client must
        // grant protected media alone and deny the capture ones.
        Shadows.shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(ORIGIN);
            }

            public String[] getResources() {
                return new String[] {RESOURCE_PROTECTED_MEDIA_ID, RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                granted.addAll(Arrays.asList(resources));
            }

            public void deny() {
            }
        });
        assertEquals(Collections.singletonList(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), granted);
        view.onDestroy();
    }

    /**
     * The JSON starts just after "getElementById('player'), " and ends before the first ");\n"
     * after it. For "(document.getElementById('player'), {\"a\":1});\n" this gives {"a":1}.
     */
    private static String configOf(String page) {
        String start = "getElementById('player'), ";
        int from = page.indexOf(start) + start.length();
        return page.substring(from, page.indexOf(");\n", from));
    }

    /**
     * What the web view gets when its page asks for the URL.
     */
    private static String load(WebView web, String url) throws Exception {
        // Only the origin URL gives a response here; any other URL would leave it null.
        WebResourceResponse response = Shadows.shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(url));
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the stream in chunks until read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The generated page must be served as HTML.
        assertEquals("text/html", response.getMimeType());
        return out.toString("UTF-8");
    }

    /**
     * A main-frame GET with no headers, no redirect and no gesture; only the URL differs between
     * calls.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
