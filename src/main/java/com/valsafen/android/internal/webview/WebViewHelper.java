/*
 * Acts as the bridge object between the player's web view and native code: createView picks a web
 * view class and hands it a new helper, whose JavaScript-interface methods are called from the
 * page. Full-screen calls go on to the shared FullScreenManagerImpl. Two lists of one-shot
 * listeners are run and emptied when the page reports that the player object was created or that a
 * user script ran, so a listener must be added before that report to be called. The helper also
 * sends http and https links to an outside activity and checks a web view's SSL certificate
 * against the shared SSLContext trust manager.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.fullscreen.FullScreenManagerImpl;
import com.valsafen.android.internal.util.Settings;
import com.valsafen.android.internal.util.http.SSLContext;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for webview related methods.
 */
public class WebViewHelper {
    public static final String LOG_TAG = "ValsaFenView";

    private final FullScreenManagerImpl fullScreenManager;
    /**
     * Holds the application context, not the caller's, so starting activities and fetching the
     * trust manager do not keep an activity alive.
     */
    private final Context appContext;
    /**
     * Guarded by its own monitor: addOnLoadStoppedListener appends to it and onValsaFenCreatedInJS
     * drains it.
     */
    private final List<OnLoadStoppedListener> onValsaFenCreatedInJsListeners = new ArrayList<>();
    /**
     * Guarded by its own monitor: addOnUserScriptExecutedListener appends to it and
     * onUserScriptExecutedInJS drains it.
     */
    private final List<OnLoadStoppedListener> onUserScriptExecutedInJSListeners = new ArrayList<>();

    public WebViewHelper(Context context, FullScreenManagerImpl fullScreenManager) {
        this.appContext = context.getApplicationContext();
        this.fullScreenManager = fullScreenManager;
    }

    /**
     * Uses the Crosswalk view when Settings forces it or below Lollipop (API 21). Otherwise it
     * uses the platform WebView, the only one that takes the mixed content flag.
     */
    public static CustomWebView createView(Context context, FullScreenManagerImpl fullScreenManager, WebInterceptor webInterceptor, boolean allowMixedContent, boolean globalOnly) {
        WebViewHelper webViewHelper = new WebViewHelper(context, fullScreenManager);
        if (Settings.FORCE_XWALK || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new CustomXWalkView(context, webViewHelper, webInterceptor, globalOnly);
        } else {
            return new CustomStdWebView(context, webViewHelper, webInterceptor, allowMixedContent, globalOnly);
        }
    }

    /**
     * Has no body, so calling it leaves the view unchanged.
     */
    public void init(CustomWebView webView) {
        // Custom init of webviews.
    }

    /**
     * Called from page script through the JavaScript bridge, which on the platform WebView runs on
     * a background thread rather than the UI thread.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onEnterFullScreenView() {
        fullScreenManager.onEnterFullScreenView();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onExitFullScreenView() {
        fullScreenManager.onExitFullScreenView();
    }

    /**
     * Detaches the child from its current parent first, because adding a view that still has a
     * parent throws IllegalStateException; index 0 places it beneath the target's other children
     * in drawing order.
     */
    public void moveExoPlayerTo(ViewGroup targetParent, View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
        final int viewIndex = 0;
        targetParent.addView(child, viewIndex);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onValsaFenCreatedInJS() {
        // Each listener runs once, in the order it was added, and the list is then cleared, so a
        // later signal calls only listeners added after this one.
        synchronized (onValsaFenCreatedInJsListeners) {
            for (OnLoadStoppedListener onLoaded : onValsaFenCreatedInJsListeners) {
                onLoaded.handleEvent();
            }
            onValsaFenCreatedInJsListeners.clear();
        }
    }

    /**
     * Same one-shot rule as onValsaFenCreatedInJS, for the user-script signal.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onUserScriptExecutedInJS() {
        synchronized (onUserScriptExecutedInJSListeners) {
            for (OnLoadStoppedListener onLoaded : onUserScriptExecutedInJSListeners) {
                onLoaded.handleEvent();
            }
            onUserScriptExecutedInJSListeners.clear();
        }
    }

    public void addOnLoadStoppedListener(OnLoadStoppedListener onValsaFenCreatedInJs) {
        synchronized (onValsaFenCreatedInJsListeners) {
            this.onValsaFenCreatedInJsListeners.add(onValsaFenCreatedInJs);
        }
    }

    public void addOnUserScriptExecutedListener(OnLoadStoppedListener onUserScriptExecuted) {
        synchronized (onUserScriptExecutedInJSListeners) {
            this.onUserScriptExecutedInJSListeners.add(onUserScriptExecuted);
        }
    }

    public boolean shouldOverrideUrlLoading(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /*
     * Verifies an SslCertificate by reading its wrapped X509Certificate through reflection.
     */
    boolean isSslCertificateTrusted(SslCertificate sslCertificate) {
        try {
            // Looks up the declared field mX509Certificate on the certificate's runtime class; if
            // that class lacks the field or access is refused, the certificate counts as not
            // trusted.
            Field field = sslCertificate.getClass().getDeclaredField("mX509Certificate");
            field.setAccessible(true);
            final X509Certificate x509Certificate = (X509Certificate) field.get(sslCertificate);
            // A null wrapped certificate also yields false without reaching the trust manager.
            return x509Certificate != null && isX509CertificateTrusted(x509Certificate);
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Passes the certificate as a one-element chain with auth type "generic" to the shared trust
     * manager. A CertificateException yields false, and any other exception propagates to the
     * caller.
     */
    private boolean isX509CertificateTrusted(X509Certificate x509Certificate) {
        try {
            X509Certificate[] certificates = new X509Certificate[] {x509Certificate};
            SSLContext.getSharedInstance(appContext).getX509TrustManager().checkServerTrusted(certificates, "generic");
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }
}
