// Stand-in for the com.longtailvideo.jwplayer listener that SkinNameLoader reports to.
package com.longtailvideo.jwplayer.e;

/**
 * Gets the result of a skin load: the skin name (null when none was found) and the skin text.
 */
public interface SkinNameListener {
    void onSkinNameLoaded(String skinName, String skinText);
}
