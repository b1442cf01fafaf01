package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.TheoMediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * {@link DefaultRenderersFactory} that builds a {@link TheoMediaCodecVideoRenderer} for video.
 */
public class TheoDefaultRenderersFactory extends DefaultRenderersFactory {

    private static final String TAG = "DefaultRenderersFactory";

    /**
     * Constructs a TheoDefaultRenderersFactory.
     *
     * @param context A {@link Context}.
     * @param drmSessionManager An optional {@link DrmSessionManager}. May be null if the media to be
     *     played has not content protection.
     * @param extensionRendererMode The extension renderer mode, which determines if and how available
     *     extension renderers are used. Note that extensions must be included in the application
     *     build for them to be considered available.
     */
    public TheoDefaultRenderersFactory(
            Context context,
            @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
            @ExtensionRendererMode int extensionRendererMode) {
        super(context, drmSessionManager, extensionRendererMode);
    }

    @Override
    protected void buildVideoRenderers(
            Context context,
            @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
            long allowedVideoJoiningTimeMs,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            @ExtensionRendererMode int extensionRendererMode,
            ArrayList<Renderer> out) {
        // This renderer is always added. With playClearSamplesWithoutKeys false, clear samples
        // wait until DRM keys are available.
        out.add(
                new TheoMediaCodecVideoRenderer(
                        context,
                        MediaCodecSelector.DEFAULT,
                        allowedVideoJoiningTimeMs,
                        drmSessionManager,
                        /* playClearSamplesWithoutKeys= */ false,
                        eventHandler,
                        eventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));

        // With extensions off, the renderer above is the only one added.
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return;
        }
        // Sets the insertion point. ON appends the extension after the renderer above. PREFER puts
        // it just before that renderer, since out.size() - 1 is the renderer's position, so the
        // extension is tried first for a track.
        int extensionRendererIndex = out.size();
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            extensionRendererIndex--;
        }

        try {
            // Loaded by reflection so the app builds and runs without the VP9 extension. If the
            // class is absent, nothing is added.
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer");
            // The parameter types must match the extension's constructor exactly. A mismatch
            // throws NoSuchMethodException, which the last catch turns into a RuntimeException.
            Constructor<?> constructor =
                    clazz.getConstructor(
                            boolean.class,
                            long.class,
                            Handler.class,
                            VideoRendererEventListener.class,
                            int.class);
            // The arguments follow the same order as the parameter types above.
            Renderer renderer =
                    (Renderer)
                            constructor.newInstance(
                                    true,
                                    allowedVideoJoiningTimeMs,
                                    eventHandler,
                                    eventListener,
                                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            out.add(extensionRendererIndex, renderer);
            Log.i(TAG, "Loaded LibvpxVideoRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }
    }
}
