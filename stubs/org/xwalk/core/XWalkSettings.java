// Stand-in for Crosswalk's org.xwalk.core.XWalkSettings: keeps the settings it is given.
package org.xwalk.core;

public class XWalkSettings {

    private boolean loadWithOverviewMode;
    private boolean supportZoom;
    private int cacheMode;
    private boolean domStorageEnabled;
    private boolean allowContentAccess;
    private boolean allowFileAccess;
    private boolean allowUniversalAccessFromFileURLs;
    /**
     * This stub always returns this fixed string; Crosswalk instead reports the user agent that
     * its view actually sends.
     */
    private final String userAgentString = "Mozilla/5.0 (Linux; Android) Crosswalk";

    public void setLoadWithOverviewMode(boolean overview) {
        this.loadWithOverviewMode = overview;
    }

    public void setSupportZoom(boolean support) {
        this.supportZoom = support;
    }

    public void setCacheMode(int mode) {
        this.cacheMode = mode;
    }

    public void setDomStorageEnabled(boolean flag) {
        this.domStorageEnabled = flag;
    }

    public void setAllowContentAccess(boolean allow) {
        this.allowContentAccess = allow;
    }

    public void setAllowFileAccess(boolean allow) {
        this.allowFileAccess = allow;
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        this.allowUniversalAccessFromFileURLs = flag;
    }

    public String getUserAgentString() {
        return userAgentString;
    }
}
