package com.valsafen.android.internal.webview;

import android.view.View;
import android.webkit.ValueCallback;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;

/**
 * The web view the player page runs in: the platform WebView or Crosswalk. After onDestroy the
 * calls do nothing, and getAsView throws.
 */
public interface CustomWebView {

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data);

    void addJavascriptInterface(Object object, String name);

    View getAsView() throws InternalValsaFenDestroyedException;

    WebViewHelper getWebViewHelper();

    void setChromeDebugEnabled(boolean enabled);

    String getUserAgentString();

    void onDestroy();

    boolean isDestroyed();

    void onResume();

    void show();

    void hide();

    boolean isHidden();
}
