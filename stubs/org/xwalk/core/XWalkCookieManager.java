// Stand-in for Crosswalk's org.xwalk.core.XWalkCookieManager: keeps the settings it is given.
package org.xwalk.core;

public class XWalkCookieManager {

    private boolean acceptCookie;
    private boolean acceptFileSchemeCookies;

    public void setAcceptCookie(boolean accept) {
        this.acceptCookie = accept;
    }

    public void setAcceptFileSchemeCookies(boolean accept) {
        this.acceptFileSchemeCookies = accept;
    }
}
