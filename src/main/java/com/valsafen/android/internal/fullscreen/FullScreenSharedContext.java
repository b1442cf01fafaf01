package com.valsafen.android.internal.fullscreen;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.orientation.OrientationHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide full screen state: the player views by id, the full screen activity now shown, and
 * the shared orientation listener that coupled views need.
 */
public class FullScreenSharedContext {

    private static FullScreenSharedContext singleton;

    private final Map<Integer, ValsaFenViewHolder> tpvs = new LinkedHashMap<>();
    @Nullable
    private FullScreenActivityImpl currentFullScreenActivity;

    private FullScreenSharedContext() {
    }

    public static synchronized FullScreenSharedContext fullScreenSharedContext() {
        if (singleton == null) {
            singleton = new FullScreenSharedContext();
        }
        return singleton;
    }

    /**
     * Makes a player view known, for orientation coupling and full screen.
     */
    public void addTPV(ValsaFenViewHolder tpv) {
        tpvs.put(tpv.getTHEOid(), tpv);
    }

    public void removeTPV(ValsaFenViewHolder tpv) {
        tpvs.remove(tpv.getTHEOid());
    }

    /**
     * @return The id that getTPVforID gives this view back for; the view is made known too.
     */
    public int getIDforTPV(ValsaFenViewHolder tpv) {
        addTPV(tpv);
        return tpv.getTHEOid();
    }

    @Nullable
    public ValsaFenViewHolder getTPVforID(int id) {
        return tpvs.get(id);
    }

    @Nullable
    public FullScreenActivityImpl getCurrentFullScreenActivity() {
        return currentFullScreenActivity;
    }

    void setCurrentFullScreenActivity(FullScreenActivityImpl activity) {
        currentFullScreenActivity = activity;
    }

    /**
     * Forgets the activity only if it is still the current one.
     */
    void clearCurrentFullScreenActivity(FullScreenActivityImpl activity) {
        if (currentFullScreenActivity == activity) {
            currentFullScreenActivity = null;
        }
    }

    /**
     * Told when a view asks the script for a presentation mode. Each view's manager tracks its own
     * switch, so there is no shared state to change.
     */
    public void onRequestJsFullScreenState() {
    }

    /**
     * @return The view in full screen if there is one, else the shown view with the largest
     * visible area, or null.
     */
    @Nullable
    public ValsaFenViewHolder mostVisibleTpv() {
        if (currentFullScreenActivity != null && currentFullScreenActivity.getValsaFenViewHolder() != null) {
            return currentFullScreenActivity.getValsaFenViewHolder();
        }
        ValsaFenViewHolder mostVisible = null;
        long largestArea = 0;
        for (ValsaFenViewHolder tpv : tpvs.values()) {
            try {
                if (!tpv.isShown()) {
                    continue;
                }
            } catch (InternalValsaFenDestroyedException e) {
                continue;
            }
            Rect rect = new Rect();
            long area = tpv.getGlobalVisibleRect(rect) ? (long) rect.width() * rect.height() : 0;
            if (area > largestArea) {
                largestArea = area;
                mostVisible = tpv;
            }
        }
        return mostVisible;
    }

    @Nullable
    public OrientationHandler getOrientationHandlerOfMostVisibleTPV() {
        ValsaFenViewHolder tpv = mostVisibleTpv();
        return tpv != null ? tpv.getOrientationHandler() : null;
    }

    /**
     * Starts the shared orientation listener, made on the context of a known view.
     */
    public void onCoupleOrientation() {
        FullScreenOrientationListener listener = FullScreenOrientationListener.getSharedOrientationListener();
        if (listener == null) {
            Context context = anyContext();
            if (context == null) {
                return;
            }
            listener = FullScreenOrientationListener.createSharedOrientationListener(context);
        }
        listener.resume();
    }

    /**
     * Stops the shared orientation listener when no view but the one decoupling is still coupled.
     */
    public void onDecoupleOrientation(OrientationHandler decoupling) {
        for (ValsaFenViewHolder tpv : tpvs.values()) {
            OrientationHandler handler = tpv.getOrientationHandler();
            if (handler != null && handler != decoupling && handler.isFullScreenOrientationCoupled()) {
                return;
            }
        }
        FullScreenOrientationListener.onAllDecoupled();
    }

    @Nullable
    private Context anyContext() {
        for (ValsaFenViewHolder tpv : tpvs.values()) {
            try {
                return tpv.getContext();
            } catch (InternalValsaFenDestroyedException e) {
                // try the next view
            }
        }
        return null;
    }
}
