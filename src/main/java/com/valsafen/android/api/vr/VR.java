package com.valsafen.android.api.vr;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.vr.VREvent;

/**
 * The player's 360 degree (VR) playback.
 */
public interface VR extends EventDispatcher<VREvent> {
    boolean getStereo();

    void setStereo(boolean stereo);

    @NonNull
    VRDirection getDirection();

    void setDirection(@NonNull VRDirection direction);

    double getVerticalFOV();

    /**
     * @param verticalFOV the vertical field of view in degrees, from 0 to 180
     */
    void setVerticalFOV(double verticalFOV);

    @NonNull
    VRState getState();
}
