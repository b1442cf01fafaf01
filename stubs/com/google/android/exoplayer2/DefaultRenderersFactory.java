// Stand-in for ExoPlayer r2.6.1's DefaultRenderersFactory: the constructor, constants and video
// hook that TheoDefaultRenderersFactory uses. Extension renderers are not looked for here.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Builds a video renderer, through buildVideoRenderers, and an audio renderer.
 */
public class DefaultRenderersFactory implements RenderersFactory {

    /** Whether and how extension renderers are used. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EXTENSION_RENDERER_MODE_OFF, EXTENSION_RENDERER_MODE_ON, EXTENSION_RENDERER_MODE_PREFER})
    public @interface ExtensionRendererMode {
    }

    /** No extension renderers. */
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    /** Extension renderers after the core ones. */
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    /** Extension renderers before the core ones. */
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;

    /** Dropped frames are reported to the video listener in batches of at most this many. */
    protected static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;

    private final Context context;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final int extensionRendererMode;

    public DefaultRenderersFactory(Context context,
                                   @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   @ExtensionRendererMode int extensionRendererMode) {
        this.context = context;
        this.drmSessionManager = drmSessionManager;
        this.extensionRendererMode = extensionRendererMode;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener) {
        ArrayList<Renderer> renderers = new ArrayList<>();
        buildVideoRenderers(context, drmSessionManager, DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, eventHandler,
                videoRendererEventListener, extensionRendererMode, renderers);
        renderers.add(new MediaCodecAudioRenderer(MediaCodecSelector.DEFAULT, drmSessionManager, true));
        return renderers.toArray(new Renderer[renderers.size()]);
    }

    /**
     * Adds the video renderers to out.
     */
    protected void buildVideoRenderers(Context context,
                                       @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       long allowedVideoJoiningTimeMs, Handler eventHandler,
                                       VideoRendererEventListener eventListener,
                                       @ExtensionRendererMode int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new MediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT, allowedVideoJoiningTimeMs,
                drmSessionManager, false, eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }
}
