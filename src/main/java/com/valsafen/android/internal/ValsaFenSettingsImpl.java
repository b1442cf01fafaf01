/*
 * Stores whether full screen and orientation are coupled, and on each change notifies the
 * orientation handler and the shared full-screen context.
 */
package com.valsafen.android.internal;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class ValsaFenSettingsImpl implements ValsaFenSettings {
    private final OrientationHandler orientationHandler;
    /**
     * Package-private and false until set; assigning it directly skips the notifications below.
     */
    boolean fullScreenOrientationCoupled;

    public ValsaFenSettingsImpl(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return fullScreenOrientationCoupled;
    }

    @Override
    public void setFullScreenOrientationCoupled(boolean enabled) {
        this.fullScreenOrientationCoupled = enabled;
        // The order is mirrored: enabling tells the handler first, then the shared context, while
        // disabling tells the shared context first, passing it the handler, and then the handler.
        // Setting the same value again repeats these calls.
        if (fullScreenOrientationCoupled) {
            orientationHandler.onEnableFullScreenCoupling();
            FullScreenSharedContext.fullScreenSharedContext().onCoupleOrientation();
        } else {
            FullScreenSharedContext.fullScreenSharedContext().onDecoupleOrientation(orientationHandler);
            orientationHandler.onDisableFullScreenCoupling();
        }
    }
}
