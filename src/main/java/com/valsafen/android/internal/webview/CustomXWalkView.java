/*
 * Provides the CustomWebView contract on top of a Crosswalk XWalkView, with settings, console
 * logging, URL overriding, SSL handling and request interception similar to the platform WebView
 * wrapper. A UI client routes console output to the Android log. A resource client asks
 * WebViewHelper about navigation and certificates and lets WebInterceptor supply responses. Once
 * onDestroy runs, the guarded methods either do nothing or return a fallback value.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class CustomXWalkView implements CustomWebView {
    private final WebViewHelper webViewHelper;
    private final XWalkResourceClient xWalkResourceClient;
    private XWalkView xWalkView;
    private boolean destroyed;

    public CustomXWalkView(Context context, WebViewHelper webViewHelper, final WebInterceptor interceptor, boolean willNotDraw) {
        this.xWalkView = new XWalkView(context.getApplicationContext());

        // This is a static Crosswalk preference, so it applies process-wide, not only to this
        // view.
        XWalkPreferences.setValue("animatable-xwalk-view", true);

        this.webViewHelper = webViewHelper;
        // The helper gets this wrapper before the resource client starts calling back into it.
        this.webViewHelper.init(this);


        this.xWalkView.getSettings().setLoadWithOverviewMode(true);
        this.xWalkView.getSettings().setSupportZoom(false);

        this.xWalkView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.xWalkView.getSettings().setDomStorageEnabled(true);
        this.xWalkView.getSettings().setAllowContentAccess(true);
        this.xWalkView.getSettings().setAllowFileAccess(true);
        // File and content access are allowed, but file URLs are denied universal access to other
        // origins.
        this.xWalkView.getSettings().setAllowUniversalAccessFromFileURLs(false);


        this.xWalkView.setHorizontalScrollBarEnabled(false);
        this.xWalkView.setVerticalScrollBarEnabled(false);

        this.xWalkView.setBackgroundColor(Color.TRANSPARENT);
        this.xWalkView.setFocusable(false);
        this.xWalkView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.xWalkView.setWillNotDraw(willNotDraw);

        // A local cookie manager is used only to switch cookie acceptance on, and no third-party
        // cookie setting is made here.
        XWalkCookieManager cookieManager = new XWalkCookieManager();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptFileSchemeCookies(true);

        final XWalkUIClient xWalkUIClient = new XWalkUIClient(this.xWalkView) {
            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                // Crosswalk levels map to Android log levels, with INFO going to verbose and LOG
                // going to info. Returning true marks each message as handled.
                switch (messageType) {
                    case DEBUG:
                        Log.d("ValsaFenView", message);
                        break;
                    case ERROR:
                        Log.e("ValsaFenView", message);
                        break;
                    case LOG:
                        Log.i("ValsaFenView", message);
                        break;
                    case INFO:
                        Log.v("ValsaFenView", message);
                        break;
                    case WARNING:
                        Log.w("ValsaFenView", message);
                        break;
                }
                return true;
            }
        };
        this.xWalkResourceClient = new XWalkResourceClient(this.xWalkView) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                return getWebViewHelper().shouldOverrideUrlLoading(url);
            }

            // Unlike the platform wrapper, this proceeds for any SSL error type as long as the
            // helper trusts the certificate. Passing true to the callback continues the load and
            // false cancels it.
            @Override
            public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
                // proceed for trusted certificates
                boolean proceed = error != null
                        && webViewHelper.isSslCertificateTrusted(error.getCertificate());
                // The word "ignore" in the log shows whether the error was overridden, meaning the
                // load proceeds.
                Log.d("ValsaFenView", "SSL ERROR: error loading url: " + error.getUrl() + " ignore: " + proceed + " error: " + error);
                callback.onReceiveValue(proceed);
            }

            @Override
            public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
                WebInterceptor.WebInterceptorRequest interceptorRequest = new WebInterceptor.WebInterceptorRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders());
                WebInterceptor.WebInterceptorResponse interceptorResponse = interceptor.shouldInterceptRequest(interceptorRequest);
                if (interceptorResponse != null) {
                    // The interceptor's fields are passed in Crosswalk's argument order, with the
                    // input stream third.
                    return createXWalkWebResourceResponse(interceptorResponse.getMimeType(), interceptorResponse.getEncoding(), interceptorResponse.getInputStream(), interceptorResponse.getStatusCode(), interceptorResponse.getReasonPhrase(), interceptorResponse.getResponseHeaders());
                }
                // A null response lets Crosswalk load the resource itself.
                return null;
            }
        };

        this.xWalkView.setUIClient(xWalkUIClient);
        this.xWalkView.setResourceClient(this.xWalkResourceClient);

    }

    private XWalkView getInternalView()  throws InternalValsaFenDestroyedException {
        if (isDestroyed()) throw new InternalValsaFenDestroyedException();
        return this.xWalkView;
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
        } catch (InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            getInternalView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        try {
            getInternalView().addJavascriptInterface(object, name);
        } catch (InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public View getAsView() throws InternalValsaFenDestroyedException {
        // Delegating to getInternalView means a destroyed wrapper throws to the caller here.
        return this.getInternalView();
    }

    @Override
    public WebViewHelper getWebViewHelper() {
        return this.webViewHelper;
    }

    @Override
    public void setChromeDebugEnabled(boolean enabled) {
        // This is a global Crosswalk preference, so it turns remote debugging on or off for every
        // XWalkView in the process.
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, enabled);
    }

    @Override
    public String getUserAgentString() {
        try {
            return getInternalView().getSettings().getUserAgentString();
        }catch(InternalValsaFenDestroyedException e) {
            // Once the view is destroyed, an empty string is returned instead of a user agent.
            return "";
        }
    }

    @Override
    public void onDestroy() {
        // The view is released and the flag is set, so the guarded methods become no-ops from then
        // on.
        this.xWalkView.onDestroy();
        this.xWalkView = null;
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onResume() {
        try {
            getInternalView().resumeTimers();
        }catch(InternalValsaFenDestroyedException e) {
            //
        }
    }

    @Override
    public void show() {
        if (isDestroyed()) return;
        this.xWalkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (isDestroyed()) return;
        this.xWalkView.setVisibility(View.GONE);
    }

    @Override
    public boolean isHidden() {
        // A destroyed view counts as hidden, and so does any visibility other than VISIBLE.
        return isDestroyed() || this.xWalkView.getVisibility() != View.VISIBLE;
    }
}
