package com.valsafen.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenSettingsImpl;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.CastImpl;
import com.valsafen.android.internal.cast.chromecast.ChromecastException;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.fullscreen.FullScreenActivityImpl;
import com.valsafen.android.internal.fullscreen.FullScreenManagerImpl;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.message.JavaScriptMessageBus;
import com.valsafen.android.internal.orientation.DefaultOrientationHandler;
import com.valsafen.android.internal.orientation.OrientationHandler;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.Feature;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;
import com.valsafen.android.internal.util.webinterceptor.AssetWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.GoogleImaIframeCorsWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.OriginDomainUtil;
import com.valsafen.android.internal.util.webinterceptor.ProtocolRelativeUrlWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptorGroup;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.PlayerPageHelper;
import com.valsafen.android.internal.webview.WebViewHelper;

/**
 * The player's view. It builds the player page from the bundled template, serves it at the origin
 * URL through its web interceptors, loads it into a web view and joins the Java side (player,
 * cast, full screen, settings, message bus) to the page through the JavaScript bridges. The web
 * view sits in a container that full screen moves to its activity and back.
 * An app calls onResume, onPause and onDestroy from its activity's lifecycle.
 */
public class ValsaFenView extends FrameLayout {

    /**
     * Bridge names under which the page calls the web view helper and the message bus.
     */
    public static final String WEB_VIEW_HELPER_JS_NAME = "valsafenWebViewHelper";
    public static final String MESSAGE_BUS_JS_NAME = "valsafenMessageBus";

    private final ValsaFenViewHolder holder;
    private final FullScreenManagerImpl fullScreenManager;
    private final ValsaFenSettingsImpl settings;
    private final CustomWebView webView;
    private final JavaScript javaScript;
    private final DefaultPlayerEventDispatcher eventDispatcher;
    private final JavaScriptMessageBus messageBus;
    private final PlayerImpl player;
    @Nullable
    private final CastImpl cast;
    /**
     * Dropped on destroy.
     */
    private StateWrapper stateWrapper = new StateWrapper();

    public ValsaFenView(Context context) {
        this(context, null, null, false);
    }

    /**
     * Used by layout inflation; the config comes from the view's res-auto attributes.
     */
    public ValsaFenView(Context context, AttributeSet attrs) {
        this(context, attrs, null, false);
    }

    public ValsaFenView(Context context, ValsaFenConfig config) {
        this(context, null, config, false);
    }

    /**
     * A given config wins over the attributes. globalOnly makes the page of the process-wide core
     * instead of a player's.
     */
    public ValsaFenView(Context context, @Nullable AttributeSet attrs, @Nullable ValsaFenConfig config, boolean globalOnly) {
        super(context, attrs);
        config = ValsaFenConfigHelper.getConfig(config, attrs);
        CurrentActivityHelper.initialize(context);

        holder = new ValsaFenViewHolder(this);
        fullScreenManager = new FullScreenManagerImpl(holder);
        OrientationHandler orientationHandler = new DefaultOrientationHandler(fullScreenManager);
        holder.setOrientationHandler(orientationHandler);
        settings = new ValsaFenSettingsImpl(orientationHandler);
        FullScreenSharedContext.fullScreenSharedContext().addTPV(holder);

        OptionsProvider castOptionsProvider = Feature.CHROMECAST ? castOptionsProvider(context) : null;
        Uri originUrl = OriginDomainUtil.toOriginUrl(null);
        PlayerPageHelper pageHelper = new PlayerPageHelper(config, castOptionsProvider, globalOnly);
        WebInterceptorGroup interceptors = new WebInterceptorGroup(
                new AssetWebInterceptor(context, pageHelper, originUrl),
                new GoogleImaIframeCorsWebInterceptor(),
                new ProtocolRelativeUrlWebInterceptor());
        webView = WebViewHelper.createView(context, fullScreenManager, interceptors, true, globalOnly);
        FrameLayout webViewContainer = new FrameLayout(context);
        try {
            webViewContainer.addView(webView.getAsView(), FullScreenActivityImpl.LAYOUT_PARAMS_MATCH);
        } catch (InternalValsaFenDestroyedException e) {
            throw new IllegalStateException(e);
        }
        addView(webViewContainer, FullScreenActivityImpl.LAYOUT_PARAMS_MATCH);

        javaScript = new JavaScript(webView);
        fullScreenManager.setJavaScript(javaScript);
        fullScreenManager.setWebView(webView);
        javaScript.addJavaScriptInterface(webView.getWebViewHelper(), WEB_VIEW_HELPER_JS_NAME);
        // Registers itself as "valsafenJsToJavaEventDispatcher".
        eventDispatcher = new DefaultPlayerEventDispatcher(javaScript);
        messageBus = new JavaScriptMessageBus();
        javaScript.addJavaScriptInterface(messageBus, MESSAGE_BUS_JS_NAME);
        player = new PlayerImpl(webView, javaScript, eventDispatcher, config);
        cast = castOptionsProvider != null ? createCast(context) : null;

        // Last, so every bridge is in place when the page starts.
        webView.loadUrl(originUrl.toString());
    }

    /**
     * The OptionsProvider that the application's cast meta-data names, or null without one.
     */
    @Nullable
    private static OptionsProvider castOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
            return className == null ? null : (OptionsProvider) Class.forName(className).newInstance();
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * The chromecast registers itself as "chromecastBridge"; null when no cast context can be had.
     */
    @Nullable
    private CastImpl createCast(Context context) {
        try {
            return new CastImpl(new ChromecastImpl(javaScript, context, eventDispatcher));
        } catch (ChromecastException e) {
            return null;
        }
    }

    public Player getPlayer() {
        return player;
    }

    @Nullable
    public Cast getCast() {
        return cast;
    }

    public FullScreenManager getFullScreenManager() {
        return fullScreenManager;
    }

    public ValsaFenSettings getSettings() {
        return settings;
    }

    /**
     * @return The cache, or null while none is set (the cache is off in this build).
     */
    public Cache getCache() {
        return stateWrapper != null ? stateWrapper.cache : null;
    }

    /**
     * Lets listener receive the messages of the given type that the page sends through the
     * message bus.
     */
    public void addJavaScriptMessageListener(String type, MessageListener listener) {
        messageBus.addMessageListener(type, listener);
    }

    public void removeJavaScriptMessageListener(String type, MessageListener listener) {
        messageBus.removeMessageListener(type, listener);
    }

    protected JavaScript getJavaScript() {
        return javaScript;
    }

    protected StateWrapper getStateWrapper() throws ValsaFenDestroyedException {
        if (stateWrapper == null) {
            throw new ValsaFenDestroyedException();
        }
        return stateWrapper;
    }

    /**
     * Call from the activity's onResume: resumes the web view and cast, and takes the web view
     * back from a full screen activity that has ended.
     */
    public void onResume() {
        webView.onResume();
        fullScreenManager.onTPVActivityResume();
        if (cast != null) {
            cast.onResume();
        }
    }

    public void onPause() {
        if (cast != null) {
            cast.onPause();
        }
    }

    /**
     * Call from the activity's onDestroy. Later calls do nothing.
     */
    public void onDestroy() {
        if (stateWrapper == null) {
            return;
        }
        stateWrapper = null;
        player.destroy();
        eventDispatcher.removeAllEventListeners();
        if (cast != null) {
            cast.onDestroy();
        }
        FullScreenSharedContext.fullScreenSharedContext().removeTPV(holder);
        holder.onDestroy();
        webView.onDestroy();
        removeAllViews();
    }

    /**
     * State of a live view.
     */
    protected static class StateWrapper {
        public Cache cache;
    }
}
