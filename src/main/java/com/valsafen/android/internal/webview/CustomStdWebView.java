/*
 * Wraps a platform WebView behind the CustomWebView interface, setting it up to run a
 * JavaScript-driven player: scripting, autoplay without a gesture, a transparent background, no
 * zoom, no focus and no cache. Page navigation and SSL decisions go through WebViewHelper, and
 * resource requests go through WebInterceptor. After onDestroy the view is released, and most
 * calls become silent no-ops because getInternalView throws and the callers swallow the exception.
 */
package com.valsafen.android.internal.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CustomStdWebView implements CustomWebView {
    private final WebViewHelper webViewHelper;
    private final WebInterceptor interceptor;
    private WebView webview;
    private boolean destroyed;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomStdWebView(Context context, WebViewHelper webViewHelper, WebInterceptor interceptor, boolean allowMixedContent, boolean willNotDraw) {
        webview = new WebView(context.getApplicationContext());
        initWebViewForConsistentWidevineExperience(webview);
        this.interceptor = interceptor;
        final AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0);
        webview.setLayoutParams(params);
        this.webViewHelper = webViewHelper;
        // The helper receives this wrapper before the clients are installed, and the clients call
        // back into it for URL overrides and certificate checks.
        this.webViewHelper.init(this);

        webview.setWebChromeClient(new CustomWebChromeClient());
        webview.setWebViewClient(new CustomWebViewClient());

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // allow programmatic play-out
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Every load bypasses the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Pages may read local files through the file flag, but file URLs are still denied
        // universal access to other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        // When the flag is false, the platform's default mixed-content mode applies.
        if (allowMixedContent) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setFocusable(false);
        // Together with setFocusable(false), this keeps the view and its children from taking
        // focus.
        webview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWillNotDraw(willNotDraw);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Third-party cookie acceptance is set per view, which is why this view is passed in.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
    }

    /**
     * Issues a load on the freshly created view before any settings or clients are applied.
     */
    private static void initWebViewForConsistentWidevineExperience(WebView webView) {
        webView.loadUrl("");
    }

    /**
     * Callers that swallow the exception turn every operation on a destroyed wrapper into a no-op.
     */
    private WebView getInternalView() throws InternalValsaFenDestroyedException {
        if (isDestroyed()) throw new InternalValsaFenDestroyedException();
        return webview;
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        try {
            getInternalView().evaluateJavascript(script, resultCallback);
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            getInternalView().loadUrl(url);
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            getInternalView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        try {
            getInternalView().addJavascriptInterface(object, name);
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public View getAsView()  throws InternalValsaFenDestroyedException{
        // Unlike most methods here, this one lets the destroyed exception reach the caller.
        if (isDestroyed()) throw new InternalValsaFenDestroyedException();
        return webview;
    }

    @Override
    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    @Override
    public void setChromeDebugEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static WebView setting, so it affects every WebView in the process, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    @Override
    public String getUserAgentString() {
        return webview.getSettings().getUserAgentString();
    }

    @Override
    public void onDestroy() {
        // The flag makes repeated calls harmless, since only the first call destroys and releases
        // the view.
        if (!destroyed) {
            webview.destroy();
            webview = null;
            destroyed = true;
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onResume() {
        try {
            // WebView.resumeTimers is global and resumes timers for all WebViews in the process.
            getInternalView().resumeTimers();
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void show() {
        if (isDestroyed()) return;
        webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (isDestroyed()) return;
        webview.setVisibility(View.GONE);
    }

    @Override
    public boolean isHidden() {
        // A destroyed wrapper counts as hidden, and so does a live view that is INVISIBLE or GONE.
        return isDestroyed() || webview.getVisibility() != View.VISIBLE;
    }

    class CustomWebChromeClient extends WebChromeClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(final PermissionRequest request) {
            // The loop over resources runs only when debug logging is enabled for the PERMISSION
            // tag.
            boolean permissionEnabled =  Log.isLoggable("PERMISSION", Log.DEBUG);
            if (permissionEnabled) {
                Log.d("PERMISSION", "onPermissionRequest" + request + "RESOURCES:" );

                for (String res: request.getResources()) {
                    Log.d("PERMISSION", "RES: " + res);
                }
            }
            // Only the protected-media resource is granted, even if the request also lists others.
            // Requests without it go to the default WebChromeClient handling.
            if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                request.grant(new String[] {PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
                if (permissionEnabled) Log.d("PERMISSION", "PERMISSION Granted");

            } else {
                if (permissionEnabled) Log.d("PERMISSION", "PERMISSION request passed on");

                super.onPermissionRequest(request);
            }
        }

        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            String msg = consoleMessage.message();
            // Page console levels map to Android log levels: LOG goes to info and TIP goes to
            // verbose. Returning true marks each message as handled.
            switch (consoleMessage.messageLevel()) {
                case DEBUG:
                    Log.d("ValsaFenView", msg);
                    break;
                case ERROR:
                    Log.e("ValsaFenView", msg);
                    break;
                case LOG:
                    Log.i("ValsaFenView", msg);
                    break;
                case TIP:
                    Log.v("ValsaFenView", msg);
                    break;
                case WARNING:
                    Log.w("ValsaFenView", msg);
                    break;
            }
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies a fresh 10 by 10 ARGB_8888 bitmap in place of the platform's default video
            // poster.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads defer to the helper, and a true result stops the WebView from loading
            // the URL itself.
            return getWebViewHelper().shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The handshake proceeds only when the primary error is SSL_UNTRUSTED and the helper
            // trusts the certificate. Any other error type, such as an expired or mismatched
            // certificate, is cancelled whatever the certificate is.
            boolean isCertificateError = error.getPrimaryError() == SslError.SSL_UNTRUSTED;
            boolean proceed = isCertificateError && webViewHelper.isSslCertificateTrusted(error.getCertificate());
            if (proceed) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return getWebViewHelper().shouldOverrideUrlLoading(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request's URL, method and headers are copied into the interceptor's own request
            // type.
            WebInterceptor.WebInterceptorRequest interceptorRequest = new WebInterceptor.WebInterceptorRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders());
            WebInterceptor.WebInterceptorResponse interceptorResponse = interceptor.shouldInterceptRequest(interceptorRequest);
            if (interceptorResponse != null) {
                return new WebResourceResponse(interceptorResponse.getMimeType(), interceptorResponse.getEncoding(), interceptorResponse.getStatusCode(),
                        interceptorResponse.getReasonPhrase(), interceptorResponse.getResponseHeaders(), interceptorResponse.getInputStream());
            }
            // Returning null lets the WebView fetch the resource over the network as usual.
            return null;
        }
    }
}
