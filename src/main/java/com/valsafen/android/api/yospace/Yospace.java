package com.valsafen.android.api.yospace;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.yospace.android.hls.analytic.Session;

/**
 * The player's Yospace server-side ad insertion.
 */
public interface Yospace extends EventDispatcher<YospaceEvent> {
    /**
     * @return the Yospace session of the current source, or null
     */
    Session getActiveSession();
}
