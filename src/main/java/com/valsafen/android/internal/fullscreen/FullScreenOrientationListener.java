/*
 * Watches device tilt and, when auto-rotate is on, tells the orientation handler of the most
 * visible player about a change between portrait and landscape. createSharedOrientationListener
 * creates one shared instance, pause and resume disable and enable it, and onAllDecoupled drops it
 * so the next create builds a fresh one. A turn is reported only when a previous valid reading
 * exists and differs, and that player's fullscreen toggle is not in progress.
 */
package com.valsafen.android.internal.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;

public class FullScreenOrientationListener extends OrientationEventListener {
    private static FullScreenOrientationListener singleton = null;

    private final Context context;

    private FullScreenOrientationListener(Context context) {
        // The base listener gets the application context, while the given context is kept for
        // reading the auto-rotate setting.
        super(context.getApplicationContext());
        this.context = context;
    }

    @Nullable
    public static FullScreenOrientationListener getSharedOrientationListener() {
        return singleton;
    }

    @NonNull
    public static FullScreenOrientationListener createSharedOrientationListener(@NonNull Context context) {
        if (context == null) return null;
        // An existing instance is returned unchanged; the context of later calls is ignored.
        if (singleton == null) {
            singleton = new FullScreenOrientationListener(context);
        }
        return singleton;
    }

    public static void onAllDecoupled() {
        if (singleton != null) {
            singleton.disable();
        }
        singleton = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int newConfig = getConfiguration(orientation);

        // Readings in a dead zone, or taken while auto-rotate is off, return before currentConfig
        // is updated, so they neither count as a change nor reset the baseline.
        if (newConfig == Configuration.ORIENTATION_UNDEFINED || !rotationUnlocked()) {
            return;
        }

        //check whether orientation has changed since last call
        if (currentConfig != Configuration.ORIENTATION_UNDEFINED && currentConfig != newConfig) {
            ValsaFenViewHolder viewholder = FullScreenSharedContext.fullScreenSharedContext().mostVisibleTpv();

            if (viewholder != null) {
                try {
                    if (!viewholder.getFullScreenManager().isFullScreenToggleInProgress()) {
                        if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
                            FullScreenSharedContext.fullScreenSharedContext().getOrientationHandlerOfMostVisibleTPV().onSwitchToLandscape();
                        } else if (newConfig == Configuration.ORIENTATION_PORTRAIT) {
                            FullScreenSharedContext.fullScreenSharedContext().getOrientationHandlerOfMostVisibleTPV().onSwitchToPortrait();
                        }
                    }
                } catch (InternalValsaFenDestroyedException e) {
                    // nothing to do here
                }
            }
        }
        currentConfig = newConfig;
    }

    public void pause() {
        disable();
    }

    public void resume() {
        enable();
    }

    private boolean rotationUnlocked() {
        // Auto-rotate counts as on only when the setting reads 1; a missing setting defaults to 0,
        // treated as locked.
        return 1 == Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    private int getConfiguration(int orientation) {
        // Portrait is within 25 degrees of upright (334–359, 0–25) and landscape within 25 degrees
        // of either side (65–115, 245–295). The gaps, upside down around 180, and the -1 reported
        // for a flat device give undefined. Example: 100 gives landscape, 50 gives undefined.
        if ((orientation >= 0 && orientation <= 25) || ((orientation <= 359 && orientation >= 334))) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else if ((orientation >= 65 && orientation <= 115) || (orientation >= 245 && orientation <= 295)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_UNDEFINED;
        }
    }

    /**
     * Last accepted orientation; it starts undefined, so the first reading never triggers a
     * switch.
     */
    private int currentConfig = Configuration.ORIENTATION_UNDEFINED;
}
