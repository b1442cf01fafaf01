/*
 * Extends SimpleExoPlayer with getters for its track selector, DRM session manager, DRM callback
 * holder and two JavaScript callback handlers, all fixed at construction. Instances are made only
 * through the Builder. Its build fills each unset collaborator with a default in dependency order:
 * the callback holder before the Widevine session manager that receives it, and the session
 * manager before the default renderers factory that receives it. The two JavaScript handlers get
 * no default and may stay null.
 */
package com.valsafen.android.internal.exoplayer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.TheoDefaultRenderersFactory;
import com.google.android.exoplayer2.drm.TheoDefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.drm.TheoMediaDrmCallbackHolder;

/**
 * An {@link ExoPlayer} implementation that uses default {@link Renderer} components.
 *
 */
@SuppressWarnings("deprecation")
public class TheoExoPlayer extends SimpleExoPlayer {

    /**
     * Kept as the concrete TheoTrackSelector passed to super, so getTrackSelector returns it
     * without a cast.
     */
    private final TheoTrackSelector trackSelector;
    private final TheoDrmSessionManager drmSessionManager;
    private final TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
    private final JavaScriptCallbackHandler exoJSCallbackHandler;
    private final JavaScriptCallbackHandler exoJSListenerHandler;

    /**
     * @param drmSessionManager An optional DRM session manager.
     * @param loadControl The {@link LoadControl} that will be used.
     */
    private TheoExoPlayer(RenderersFactory renderersFactory, TheoTrackSelector trackSelector, LoadControl loadControl, TheoDrmSessionManager drmSessionManager,
                          TheoMediaDrmCallbackHolder mediaDrmCallbackHolder, JavaScriptCallbackHandler exoJSCallbackHandler,
                          JavaScriptCallbackHandler exoJSListenerHandler) {
        // Only the renderers factory, selector and load control reach SimpleExoPlayer; the DRM
        // manager reaches renderers only through the default factory that build creates.
        super(renderersFactory, trackSelector, loadControl);
        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
        this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.exoJSListenerHandler = exoJSListenerHandler;
    }

    public TheoDrmSessionManager getDrmSessionManager() {
        return drmSessionManager;
    }

    public TheoMediaDrmCallbackHolder getMediaDrmCallbackHolder() {
        return mediaDrmCallbackHolder;
    }

    public JavaScriptCallbackHandler getExoJSCallbackHandler() {
        return exoJSCallbackHandler;
    }

    public JavaScriptCallbackHandler getExoJSListenerHandler() {
        return exoJSListenerHandler;
    }

    public TheoTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public static class Builder {

        private Context context;
        private RenderersFactory renderersFactory;
        private TheoDrmSessionManager drmSessionManager;
        private TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
        private LoadControl loadControl;
        private TheoTrackSelector trackSelector;
        private JavaScriptCallbackHandler exoJSCallbackHandler;
        private JavaScriptCallbackHandler exoJSListenerHandler;

        /**
         * Entry point for building a player; build rejects a null context.
         */
        public static TheoExoPlayer.Builder newExoPlayer(@NonNull Context context) {
            return new TheoExoPlayer.Builder(context);
        }

        protected Builder(@NonNull Context context) {
            this.context = context;
        }

        public TheoExoPlayer.Builder setRenderersFactory(RenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
            return this;
        }

        public TheoExoPlayer.Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public TheoExoPlayer.Builder setDrmSessionManager(TheoDrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public TheoExoPlayer.Builder setMediaDrmCallbackHolder(TheoMediaDrmCallbackHolder mediaDrmCallbackHolder) {
            this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
            return this;
        }

        public TheoExoPlayer.Builder setExoJSCallbackHandler(JavaScriptCallbackHandler exoJSCallbackHandler) {
            this.exoJSCallbackHandler = exoJSCallbackHandler;
            return this;
        }

        public TheoExoPlayer.Builder setExoJSListenerHandler(JavaScriptCallbackHandler exoJSListenerHandler) {
            this.exoJSListenerHandler = exoJSListenerHandler;
            return this;
        }

        /**
         * build writes its defaults into the builder's own fields, so a second call on the same
         * builder reuses the objects created by the first.
         */
        public TheoExoPlayer build() {
            if(context == null){
                throw new IllegalArgumentException("Context can not be null!");
            }
            // Created first so that the default session manager below and the player both get this
            // same holder.
            if(mediaDrmCallbackHolder == null){
                mediaDrmCallbackHolder = new TheoMediaDrmCallbackHolder();
            }
            if(drmSessionManager == null){
                try {
                    // The default is a Widevine instance; the checked UnsupportedDrmException is
                    // rethrown as IllegalArgumentException, so build fails rather than returning a
                    // player without DRM.
                    drmSessionManager = TheoDefaultDrmSessionManager
                            .newWidevineInstance(mediaDrmCallbackHolder, null, null,null);
                } catch (UnsupportedDrmException unsupportedDrmException){
                    throw new IllegalArgumentException(unsupportedDrmException);
                }
            }
            // A supplied renderers factory is used as given; a DRM manager set on the builder is
            // then not passed to it here.
            if(renderersFactory == null) {
                renderersFactory = new TheoDefaultRenderersFactory(context, drmSessionManager,
                        TheoDefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            }
            if(loadControl == null) {
                loadControl = new DefaultLoadControl();
            }
            // Any unset selector becomes a new TheoTrackSelector, which the player keeps for
            // getTrackSelector.
            if(trackSelector == null){
                trackSelector = new TheoTrackSelector();
            }
            return new TheoExoPlayer(renderersFactory, trackSelector, loadControl, drmSessionManager,
                    mediaDrmCallbackHolder, exoJSCallbackHandler, exoJSListenerHandler);
        }
    }

}
