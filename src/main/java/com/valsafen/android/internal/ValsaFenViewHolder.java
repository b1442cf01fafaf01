/*
 * Wraps a view so that after onDestroy its accessors throw InternalValsaFenDestroyedException
 * instead of reaching a released view. The exceptions are isShown and getGlobalVisibleRect, which
 * return false. Each holder takes a sequence id from a static counter when it is built. The
 * orientation handler is attached separately through setOrientationHandler and is destroyed along
 * with the view.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * ValsaFenViewHolder is a simple wrapper around a ValsaFenView.
 * It ensures that an exception is thrown when the view is accessed after being destroyed.
 */
public class ValsaFenViewHolder {

    /**
     * Counter shared by all holders; the first holder gets id 0, the second 1, and so on.
     */
    private static int viewCount = 0;

    private ValsaFenView tpv;
    private OrientationHandler orientationHandler;
    private int id;

    public ValsaFenViewHolder(ValsaFenView tpv) {
        this.id = viewCount++;
        this.tpv = tpv;
    }

    /**
     * setOrientationHandler must have been called before the first onDestroy, because the handler
     * is used here without a null check.
     */
    public void onDestroy() {
        if (tpv == null) {
            // no tpv to release, already destroyed
            return;
        }
        // Clearing the view first makes any later onDestroy return early, so the handler is
        // destroyed only once.
        tpv = null;
        this.orientationHandler.onDestroy();
    }

    public FullScreenManager getFullScreenManager() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getFullScreenManager();
    }

    public Player getPlayer() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getPlayer();
    }

    @Nullable
    public Cast getCast() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getCast();
    }

    public ValsaFenSettings getSettings() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getSettings();
    }

    /**
     * Declared to throw, but after destruction it returns false instead.
     */
    public boolean isShown() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            return false;
        }
        return tpv.isShown();
    }

    /**
     * Once destroyed, returns false and leaves r untouched.
     */
    public boolean getGlobalVisibleRect(Rect r) {
        if (tpv == null) {
            return false;
        }
        return tpv.getGlobalVisibleRect(r);
    }

    public Context getContext() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getContext();
    }

    public Resources getResources() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getResources();
    }

    public ValsaFenView getInternalView() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv;
    }

    /**
     * Returns the id taken from the counter; destruction does not change it.
     */
    public int getTHEOid() {
        return id;
    }

    /**
     * Null until setOrientationHandler is called. After onDestroy it still returns the destroyed
     * handler, since the field is never cleared.
     */
    @Nullable
    public OrientationHandler getOrientationHandler() {
        return orientationHandler;
    }

    public void setOrientationHandler(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }
}
