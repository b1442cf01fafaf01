/*
 * Maps the cast SDK's integer idle reason codes onto an enum that MediaBridge stores and returns
 * by name to JavaScript.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import com.google.android.gms.cast.MediaStatus;

enum IdleReason {
    CANCELED,
    INTERRUPTED,
    FINISHED,
    ERROR,
    // VALSAFEN extra -> there is no reason
    NONE;

    /**
     * Any code other than the four matched MediaStatus constants, including the SDK's no-reason
     * code, becomes NONE.
     */
    public static IdleReason fromInt(int idleReason) {
        switch (idleReason) {
            case MediaStatus.IDLE_REASON_FINISHED:
                return FINISHED;
            case MediaStatus.IDLE_REASON_CANCELED:
                return CANCELED;
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                return INTERRUPTED;
            case MediaStatus.IDLE_REASON_ERROR:
                return ERROR;
            default:
                return NONE;
        }
    }
}
