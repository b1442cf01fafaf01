/*
 * Exposes the player to page script through both WebView and Crosswalk interface annotations.
 * prepareMediaSource unloads any previous source and makes sure a video surface exists on the UI
 * thread. It then returns a fresh ExoMediaSource built from a factory whose segment data is cached
 * on disk, and reset tears the surface down again. The DRM setters remember the last applied key
 * or configuration, so repeated calls with the same value are skipped. Playback controls, state
 * queries and the switching on and off of event forwarding to script are all handed to a media
 * controller.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.util.Base64;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoChunkSource;
import com.valsafen.android.internal.exoplayer.TheoDataSource;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.drm.MediaDrmCallbackHelper;
import com.valsafen.android.internal.exoplayer.mediaController.ExoMediaController;
import com.valsafen.android.internal.exoplayer.mediaController.ExoMediaControllerWithPlaybackRateZero;
import com.valsafen.android.internal.exoplayer.texttrack.TextTrackListRenderer;

import java.io.File;

@SuppressWarnings("unused")
public class ExoPlayerBridge {

    private final ViewGroup surfaceViewContainer;
    private final TheoExoPlayer player;
    private final TextTrackListRenderer textTrackRenderer;
    private final ExoMediaController mediaController;
    private final TheoMediaSource.Factory mediaSourceFactory;
    /**
     * Last key applied by setDrmOffline; cleared by setDrmOnline and reset so the next offline
     * call applies again.
     */
    private String currentLicenseKey;
    /**
     * Last configuration applied by setDrmOnline; cleared by setDrmOffline but not by reset.
     */
    private String currentDrmConfiguration;
    private String userAgent;
    private ExoMediaSource currentMediaSource;
    /**
     * Created and cleared only inside Runnables posted to the container, so it is read and written
     * on the UI thread.
     */
    private SurfaceView surfaceView;
    private TextView debugView;

    public ExoPlayerBridge(ViewGroup surfaceViewContainer, TheoExoPlayer player,
            TextTrackListRenderer textTrackRenderer, String userAgent) {
        this.surfaceViewContainer = surfaceViewContainer;
        this.player = player;
        this.textTrackRenderer = textTrackRenderer;
        this.mediaController = new ExoMediaControllerWithPlaybackRateZero(player);
        this.userAgent = userAgent;
        // Needs surfaceViewContainer already assigned, since the factory reads the container's
        // context for its files directory.
        this.mediaSourceFactory = createMediaSourceFactory();
    }

    private TheoMediaSource.Factory createMediaSourceFactory() {
        // Segments are cached under the app's private files directory in theostorage/segments/;
        // the data source factory feeds the chunk source factory, which feeds the media source
        // factory.
        File diskCacheDirectory = new File(surfaceViewContainer.getContext().getFilesDir(), "theostorage/segments/");
        TheoDataSource.Factory theoDataSourceFactory = new TheoDataSource.Factory(diskCacheDirectory);
        TheoChunkSource.Factory theoChunkSourceFactory = new TheoChunkSource.Factory(theoDataSourceFactory);
        return new TheoMediaSource.Factory(theoChunkSourceFactory);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public ExoMediaSource prepareMediaSource() {
        // Only one source is live at a time: the previous one's buffers and source are released
        // before a new one replaces it.
        if (currentMediaSource != null) {
            currentMediaSource.unload();
        }
        loadSurfaceView();
        TheoMediaSource mediaSource = mediaSourceFactory.createTheoMediaSource();
        // Each ExoMediaSource reports prepare completion through the player's JavaScript callback
        // handler.
        JavaScriptCallbackHandler exoJSCallbackHandler = player.getExoJSCallbackHandler();
        currentMediaSource = new ExoMediaSource(mediaSource, player, exoJSCallbackHandler);
        return currentMediaSource;
    }

    private void loadSurfaceView() {
        // A surface is only created when none exists. reset() sets the field back to null so the
        // next prepare creates a new one; the check runs on the UI thread, after any removal that
        // reset() posted before.
        surfaceViewContainer.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceView == null) {
                    textTrackRenderer.maybeEnable();
                    surfaceView = new SurfaceView(surfaceViewContainer.getContext());
                    player.setVideoSurfaceView(surfaceView);
                    // Index 0 puts the surface behind the container's other children in drawing
                    // order.
                    surfaceViewContainer.addView(surfaceView, 0);
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reset() {
        currentLicenseKey = null;
        // Stopping and detaching the surface happen on the calling thread; only the view work is
        // posted, since Android views must be changed on the UI thread.
        player.stop();
        player.clearVideoSurface();
        surfaceViewContainer.post(new Runnable() {
            @Override
            public void run() {
                surfaceViewContainer.removeView(surfaceView);
                textTrackRenderer.disable();
                // Cleared so the next loadSurfaceView creates a new surface.
                surfaceView = null;
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Unloading the bridge is the same as reset; the current ExoMediaSource itself is only
        // unloaded by the next prepareMediaSource.
        reset();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setDrmOffline(String drmConfiguration, String licenseKey) {

        // Repeating the key that was last applied, with no online call between, does nothing. No
        // decode or mode change happens.
        if (licenseKey.equals(currentLicenseKey)) {
            return;
        }
        // Clearing the online configuration makes a later setDrmOnline apply even with the
        // configuration used before.
        currentLicenseKey = licenseKey;
        currentDrmConfiguration = null;
        setMediaDrmCallbackHandler(drmConfiguration);
        // The license key arrives as Base64 text.
        byte[] licenseKeyBytes = Base64.decode(licenseKey, Base64.DEFAULT);
        // The decoded bytes go to the session manager with mode 1; setDrmOnline uses mode 0 with
        // no key.
        player.getDrmSessionManager().setMode(1, licenseKeyBytes);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setDrmOnline(String drmConfiguration) {

        // A null configuration never matches the cache, so it is applied on every call.
        if (drmConfiguration != null && drmConfiguration.equals(currentDrmConfiguration)) {
            return;
        }
        currentDrmConfiguration = drmConfiguration;
        // Clearing the key makes a later setDrmOffline apply even with the key used before.
        currentLicenseKey = null;
        setMediaDrmCallbackHandler(drmConfiguration);
        player.getDrmSessionManager().setMode(0, null);
    }

    private void setMediaDrmCallbackHandler(String drmConfigString) {
        // Both DRM paths replace the callback in the player's shared holder with one built from
        // the configuration string and the user agent.
        MediaDrmCallback callbackHandler = MediaDrmCallbackHelper.createMediaDrmCallback(drmConfigString, userAgent);
        player.getMediaDrmCallbackHolder().setCallbackHandler(callbackHandler);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getVideoWidth() {
        // Reports 0 until the player has a video format; getVideoHeight does the same.
        return player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getVideoHeight() {
        return player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getWidth() {
        // Size of the container view in pixels, not of the video; 0 before layout.
        return surfaceViewContainer.getWidth();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getHeight() {
        return surfaceViewContainer.getHeight();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public float getVolume() {
        return mediaController.getVolume();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public long getDuration() {
        return mediaController.getDuration();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public long getCurrentTimeInMs() {
        return mediaController.getCurrentTimeInMs();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return mediaController.isEnded();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void play() {
        mediaController.play();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void pause() {
        mediaController.pause();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isPlaying() {
        return mediaController.isPlaying();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void seek(long position) {
        mediaController.seek(position);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setVolume(float volume) {
        mediaController.setVolume(volume);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setPlaybackRate(float playbackRate) {
        mediaController.setPlaybackRate(playbackRate);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void startForwardingEvents(int callbackId) {
        // Events go to the script callback with this id until stopForwardingEvents.
        mediaController.setAllEventListener(callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stopForwardingEvents() {
        mediaController.clearAllEventListener();
    }
}
