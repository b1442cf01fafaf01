// Stand-in for the Yospace SDK's AnalyticEventListener.
package com.yospace.android.hls.analytic;

/**
 * Told when an advert break of the session starts and ends.
 */
public interface AnalyticEventListener {
    void onAdvertBreakStart();

    void onAdvertBreakEnd();
}
