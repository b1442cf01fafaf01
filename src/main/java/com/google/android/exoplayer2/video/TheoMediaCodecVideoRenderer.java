/*
 * Builds a MediaCodecVideoRenderer and passes every argument to the parent unchanged. The subclass
 * adds no behaviour of its own, so decoding, DRM handling and event reporting all come from the
 * parent.
 */
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/**
 * The {@link MediaCodecVideoRenderer} that TheoDefaultRenderersFactory builds for video.
 */
public class TheoMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    /**
     * @param playClearSamplesWithoutKeys With false, clear samples wait until DRM keys are
     *     available.
     */
    public TheoMediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector,
                                       long allowedJoiningTimeMs,
                                       @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                       VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        // A null drmSessionManager leaves the renderer without DRM support. eventHandler and
        // eventListener receive video events. maxDroppedFramesToNotify is the largest number of
        // frames that may be dropped between two dropped-frame reports.
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys,
                eventHandler, eventListener, maxDroppedFramesToNotify);
    }
}
