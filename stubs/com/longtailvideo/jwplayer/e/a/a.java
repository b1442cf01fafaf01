// Stand-in for the com.longtailvideo.jwplayer.e.a.a listener that SkinNameLoader reports to.
package com.longtailvideo.jwplayer.e.a;

/**
 * Gets the result of a skin load: the skin name (null when none was found) and the skin text.
 */
public interface a {
    void a(String skinName, String skinText);
}
