/*
 * Exposes a cast receiver's media state and controls to a JavaScript page through annotated
 * interface methods, backed by a RemoteMediaClient. The constructor registers a status listener
 * and a 200 ms progress listener. Their callbacks copy idle reason, player state, position,
 * duration, tracks, buffers, source description, active tracks, rate and supported commands into
 * fields that the getters read, then notify the registered update listeners. Control calls are
 * posted to the main looper, and their PendingResults are awaited on a worker thread by
 * PendingResultHelper, which reports success or error to the JavaScript callback id.
 * onMediaSessionStopped detaches both listeners, marks the player idle and interrupted, notifies
 * once and drops every update listener.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.gson.Gson;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.MediaInfoHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.PendingResultHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.SessionBridge;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.AsyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Bridge between the JavaScript cast media API and the RemoteMediaClient.
 */
@SuppressWarnings("unused")
public class MediaBridge {

    private final RemoteMediaClient remoteMediaClient;
    private final JavaScriptCallbackHandler callbackHandler;
    private final CastBridgeJsListenerHandler listenerCallbackHandler;
    /**
     * Keyed by the JavaScript listener id; a concurrent map because JavaScript interface calls
     * arrive on a WebView thread while cast callbacks use another. Adding an existing id replaces
     * its listener.
     */
    private final Map<Integer, AsyncListener> updateListeners = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper so every RemoteMediaClient control call runs on the main thread.
     */
    private final Handler handler;
    private final SessionBridge.IllegalCastStateExceptionHandler illegalStateExceptionHandler;

    /**
     * Last stream position in milliseconds; stays 0 until a progress tick or status update.
     */
    private long progress = 0L;
    /**
     * Null until the first status update, and getIdleReason returns null for it.
     */
    private IdleReason idleReason = null;
    private MediaPlayerState mediaPlayerState = MediaPlayerState.UNKNOWN;
    private double playbackRate = 1.0;
    private long duration = 0L;
    private long[] activeTrackIds = new long[0];
    /**
     * Tracks, buffers and source description keep their last non-null value; a status that lacks
     * them does not clear them.
     */
    private JSONObject tracks;
    private JSONObject buffers;
    private JSONObject sourceDescription;

    /**
     * Also used as the lock object, so the list is never serialized while it is being rebuilt.
     */
    private List<String> capabilities = new ArrayList<>();

    public MediaBridge(
            RemoteMediaClient remoteMediaClient,
            JavaScriptCallbackHandler callbackHandler,
            CastBridgeJsListenerHandler listenerCallbackHandler,
            SessionBridge.IllegalCastStateExceptionHandler illegalStateExceptionHandler
    ) {
        this.remoteMediaClient = remoteMediaClient;
        this.callbackHandler = callbackHandler;
        this.listenerCallbackHandler = listenerCallbackHandler;
        this.illegalStateExceptionHandler = illegalStateExceptionHandler;
        this.handler = new Handler(Looper.getMainLooper());

        // These two listeners are removed only in onMediaSessionStopped.
        this.remoteMediaClient.addListener(this.remoteMediaListener);
        this.remoteMediaClient.addProgressListener(this.progressListener, 200 /*ms*/);
        // Seeds the duration before the first progress tick; a negative value from the client
        // leaves it at 0.
        this.setDurationMs(this.remoteMediaClient.getStreamDuration());

        // set up capabilities from remote media client
        this.updateInternalCapabilities();
    }

    /**
     * Rebuilds the command list under its own lock, clearing it first, so with no client or no
     * media status the list ends up empty.
     */
    private void updateInternalCapabilities() {
        synchronized (capabilities) {
            this.capabilities.clear();
            if (this.remoteMediaClient == null) {
                return;
            }

            final MediaStatus mediastatus = this.remoteMediaClient.getMediaStatus();
            if (mediastatus == null) {
                return;
            }

            // Each supported command adds one name: pause gives PAUSE, seek gives SEEK, set volume
            // gives STREAM_VOLUME, toggle mute gives STREAM_MUTE.
            if (mediastatus.isMediaCommandSupported(MediaStatus.COMMAND_PAUSE)) {
                this.capabilities.add("PAUSE");
            }

            if (mediastatus.isMediaCommandSupported(MediaStatus.COMMAND_SEEK)) {
                this.capabilities.add("SEEK");
            }

            if (mediastatus.isMediaCommandSupported(MediaStatus.COMMAND_SET_VOLUME)) {
                this.capabilities.add("STREAM_VOLUME");
            }

            if (mediastatus.isMediaCommandSupported(MediaStatus.COMMAND_TOGGLE_MUTE)) {
                this.capabilities.add("STREAM_MUTE");
            }
        }
    }

    /**
     * Notifies the update listeners
     *
     * @param callbackId The callback ID to report back ("refresh")
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void getStatus(int callbackId) {
        // Listeners are notified before the callback id is acknowledged.
        notifyUpdateListeners();
        this.callbackHandler.handle(callbackId);
    }

    @SuppressWarnings("SameParameterValue")
    private void postToMainWErrorCB(final Runnable runnable, final int callbackId) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (IllegalStateException e) {
                    callbackHandler.error(callbackId);
                    illegalStateExceptionHandler.onIllegalStateException(e);
                }
            }
        });
    }

    /**
     * Pull out some data from statusUpdated called by the RemoteMediaClient
     */
    public void updateMediaStatusData() {
        final MediaStatus mediaStatus = this.remoteMediaClient.getMediaStatus();
        // Without a status or media info nothing changes, so all previous values remain.
        if (mediaStatus == null || mediaStatus.getMediaInfo() == null) {
            return;
        }

        JSONObject customData = mediaStatus.getCustomData();
        JSONObject tracks = null;
        // Without custom data, tracks are built from the media info and buffers and source
        // description stay as they were. With custom data, each of tracks, buffers and
        // sourceDescription is taken only when present.
        if (customData == null) {
            // create tracks from media info
            tracks = MediaInfoHelper.createJsonTracks(mediaStatus.getMediaInfo().getMediaTracks());
        } else {
            tracks = customData.optJSONObject("tracks");
            JSONObject buffers = customData.optJSONObject("buffers");
            JSONObject sourceDescription = customData.optJSONObject("sourceDescription");

            if (buffers != null) {
                this.buffers = buffers;
            }

            if (sourceDescription != null) {
                this.sourceDescription = sourceDescription;
            }
        }

        // A null tracks object keeps the previous tracks.
        if (tracks != null) {
            this.tracks = tracks;
        }

        // Active track ids and playback rate are overwritten on every update that gets this far.
        this.activeTrackIds = mediaStatus.getActiveTrackIds();
        this.playbackRate = mediaStatus.getPlaybackRate();

        // Capabilities are rebuilt on every status or metadata update.
        this.updateInternalCapabilities();
    }

    /**
     * @return a string representation of the active track ids in JSON
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getActiveTrackIds() {
        // The array field is replaced, never modified in place, by updateMediaStatusData, so
        // reading it without a lock sees one whole array.
        return ValsaFenSerializer.toJson(activeTrackIds);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getTracks() {
        // Copying the field to a local keeps the null check and toString on the same object if an
        // update replaces it meanwhile.
        JSONObject tracks = this.tracks;
        return tracks != null ? tracks.toString() : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getBuffers() {
        JSONObject buffers = this.buffers;
        return buffers != null ? buffers.toString() : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getSourceDescription() {
        JSONObject sourceDescription = this.sourceDescription;
        return sourceDescription != null ? sourceDescription.toString() : null;
    }

    /**
     * The next status whose custom data carries a sourceDescription overwrites the value set here.
     */
    public void setSourceDescription(JSONObject sourceDescription) {
        this.sourceDescription = sourceDescription;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getPlaybackRate() {
        return this.playbackRate;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getIdleReason() {
        // The reason is reported only while the player is IDLE; in any other state, or before the
        // first status, the result is null. Example: PAUSED with a stored FINISHED reason gives
        // null.
        IdleReason idleReason = this.idleReason;
        String reason = idleReason == null ? null : idleReason.name();
        if (this.mediaPlayerState != MediaPlayerState.IDLE) {
            reason = null;
        }
        return reason;
    }

    private void setIdleReason(IdleReason idleReason) {
        this.idleReason = idleReason;
    }

    private void setIdleReason(int idleReason) {
        setIdleReason(IdleReason.fromInt(idleReason));
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getMediaPlayerState() {
        // Returns the enum name, such as PLAYING or UNKNOWN before any status arrives.
        return mediaPlayerState.name();
    }

    private void setMediaState(int mediaState) {
        setMediaSessionState(MediaPlayerState.fromInt(mediaState));
    }

    private void setMediaSessionState(MediaPlayerState mediaSessionState) {
        this.mediaPlayerState = mediaSessionState;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getEstimatedTime() {
        // Milliseconds become seconds: a progress of 12500 gives 12.5.
        return this.progress / 1000.0;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getDuration() {
        // Same conversion as getEstimatedTime: a duration of 90000 gives 90.0.
        return this.duration / 1000.0;
    }

    private void setDurationMs(long duration) {
        // Negative values are ignored, so the last non-negative duration stays.
        if (duration >= 0) {
            this.duration = duration;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addUpdateListener(final int listenerId) {
        // The adapter forwards the isIdle flag and each done callback to the JavaScript listener
        // with this id.
        this.addUpdateListener(listenerId, new AsyncListener<Boolean>() {
            @Override
            public void listen(Boolean isIdle, DoneCallback callback) {
                listenerCallbackHandler.handleWithCallback(listenerId, callback, isIdle);
            }
        });
    }

    private <T> void addUpdateListener(Integer listenerId, AsyncListener<T> listener) {
        updateListeners.put(listenerId, listener);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setActiveTrackIds(final String activeIdsJson, final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // Parses a JSON number array such as [1,3] into the ids 1 and 3 and passes them as
                // the new active track set.
                long[] newActiveIds = new Gson().fromJson(activeIdsJson, long[].class);
                setStdResultCallback(callbackId, remoteMediaClient.setActiveMediaTracks(newActiveIds));
            }
        }, callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void pause(final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(
                        callbackId,
                        remoteMediaClient.pause()
                );
            }
        }, callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void play(final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(
                        callbackId,
                        remoteMediaClient.play()
                );
            }
        }, callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeUpdateListener(int listenerId) {
        // Removing an id that was never added does nothing.
        updateListeners.remove(listenerId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void seek(final double currentTime, final int callbackId) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(
                        callbackId,
                        remoteMediaClient.seek((long) (currentTime * 1000))
                );
            }
        }, callbackId);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stop(final int callbackId) {

        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", "MediaBridge stop() cb [" + callbackId + "]");
        }
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(
                        callbackId,
                        remoteMediaClient.stop()
                );
            }
        }, callbackId);
    }

    /**
     * Negative positions are ignored, so the estimated time never becomes negative.
     */
    private void setProgressMs(long progress) {
        if (progress >= 0) {
            this.progress = progress;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getSupportedMediaCommands() {
        // Shares the lock with updateInternalCapabilities, so a half-rebuilt list is never
        // serialized.
        synchronized (capabilities) {
            return ValsaFenSerializer.toJson(this.capabilities);
        }
    }

    public void onSessionKilled() {
        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", "MediaBridge onSessionKilled");
        }
        // A killed session is torn down the same way as a stopped media session.
        this.onMediaSessionStopped();
    }

    public void onMediaSessionStopped() {
        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", " onMediaSessionStopped() {\n");
        }
        // After removal, no more status or progress callbacks arrive to overwrite the idle state
        // set below.
        this.remoteMediaClient.removeListener(this.remoteMediaListener);
        this.remoteMediaClient.removeProgressListener(this.progressListener);
        this.setMediaSessionState(MediaPlayerState.IDLE);
        this.setIdleReason(IdleReason.INTERRUPTED);
        // Listeners get one final notification with the stopped state. The map is then cleared, so
        // later notifications reach no one until listeners are added again.
        notifyUpdateListeners();
        this.updateListeners.clear();
    }

    private void notifyUpdateListeners() {
        if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", "MediaBridge notifyUpdateListeners " +
                    "updateListeners.size() [" + updateListeners.size() + "]");
        }
        // since we can do async side effects in the listeners, it's safer to make a copy
        List<AsyncListener> listenerList = new ArrayList<>(this.updateListeners.values());
        // True whenever the player is not IDLE or the reason is not NONE, with a null reason
        // counting as not NONE. Example: PLAYING gives true, IDLE with FINISHED gives true, and
        // only IDLE with NONE gives false.
        final boolean isIdle = mediaPlayerState != MediaPlayerState.IDLE || idleReason != IdleReason.NONE;
        for (AsyncListener listener : listenerList) {
            // This method does not wait for the listeners; each receives
            // DoneCallback.NOOP_DONECALLBACK as its done callback.
            listener.listen(isIdle, DoneCallback.NOOP_DONECALLBACK);
        }
    }

    /**
     * Uses the standard 3000 ms limit; the outcome is reported to the JavaScript callback id from
     * a worker thread.
     */
    private void setStdResultCallback(int callbackId,
                                      @NonNull PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult) {

        this.setStdResultCallback(
                callbackId,
                pendingResult,
                PendingResultHelper.STD_MAX_MILLIS_WAIT_FOR_CALLBACK);
    }

    private void setStdResultCallback(int callbackId,
                                      @NonNull PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult,
                                      long maxMillis) {

        PendingResultHelper.handleResultCallbackWithId(
                callbackId,
                pendingResult,
                maxMillis,
                callbackHandler
        );
    }

    /**
     * Invoked at the 200 ms interval requested in the constructor; every tick updates position and
     * duration and notifies the listeners.
     */
    private RemoteMediaClient.ProgressListener progressListener =
            new RemoteMediaClient.ProgressListener() {
                @Override
                public void onProgressUpdated(long progressMs, long durationMs) {
                    setProgressMs(progressMs);
                    setDurationMs(durationMs);
                    notifyUpdateListeners();
                }
            };

    private RemoteMediaClient.Listener remoteMediaListener =
            new RemoteMediaClient.Listener() {
                @Override
                public void onStatusUpdated() {
                    // All fields are refreshed before listeners are notified, so a notification
                    // carries the reason, state, position and media data from this same update.
                    setIdleReason(remoteMediaClient.getIdleReason());
                    setMediaState(remoteMediaClient.getPlayerState());
                    // progress is also updated on status updates
                    if(remoteMediaClient.getMediaStatus() != null) {
                        setProgressMs(remoteMediaClient.getMediaStatus().getStreamPosition());
                    }
                    updateMediaStatusData();
                    notifyUpdateListeners();
                }

                @Override
                public void onMetadataUpdated() {
                    // Metadata changes refresh tracks and capabilities but do not notify update
                    // listeners.
                    updateMediaStatusData();
                }

                // Queue, preload, request and ad break events are ignored.
                @Override
                public void onQueueStatusUpdated() {
                }

                @Override
                public void onPreloadStatusUpdated() {
                }

                @Override
                public void onSendingRemoteMediaRequest() {
                }

                @Override
                public void onAdBreakStatusUpdated() {
                }
            };
}
