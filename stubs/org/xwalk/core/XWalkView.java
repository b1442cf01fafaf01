// Stand-in for Crosswalk's org.xwalk.core.XWalkView: a plain view that keeps what it is given and
// runs no script (the page's part is played by calling the registered interfaces directly).
package org.xwalk.core;

import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWalkView extends FrameLayout {

    private final XWalkSettings settings = new XWalkSettings();
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private final List<String> evaluatedScripts = new ArrayList<>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private String url;
    private String data;
    private boolean timersPaused;
    private boolean destroyed;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void setUIClient(XWalkUIClient client) {
        this.uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        this.resourceClient = client;
    }

    public void loadUrl(String url) {
        this.url = url;
        this.data = null;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.url = baseUrl;
        this.data = data;
    }

    /**
     * Keeps the script; with no script engine the callback is never answered.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        evaluatedScripts.add(script);
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public void resumeTimers() {
        timersPaused = false;
    }

    public void onDestroy() {
        destroyed = true;
        javascriptInterfaces.clear();
    }
}
