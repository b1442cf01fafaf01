/*
 * Loads one JavaScript media request onto the cast session. SessionBridge.loadMedia builds the
 * task and posts it to the main thread. run reads the session's remote media client, builds
 * MediaInfo and load options, attaches MediaLoadListener, starts the load and hands the pending
 * result to MediaLoadResultCallback. Both paths end in onMediaLoadSuccessResult or
 * onMediaLoadError, which share the alreadyCalledBack flag, so the first outcome answers and later
 * ones return at once. Both outcomes notify the bridge's cast listeners with its current status.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.MediaInfoHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.PendingResultHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaBridge;

import org.json.JSONObject;

/**
 * Runs on the main thread and loads the request on the current session. One outcome goes to
 * callbackId, from either the metadata listener or the load result.
 */
class MediaLoadTask implements Runnable {

  final SessionBridge sessionBridge;
  final int callbackId;
  final RemoteMediaClient.Listener remoteMediaClientListener;
  final JSONObject loadRequest;
  final boolean autoplay;
  /**
   * Play position in milliseconds, converted from seconds by SessionBridge.loadMedia.
   */
  final long currentTime;
  final JSONObject customData;

  /**
   * Set by whichever outcome method runs first. Both methods check it on entry, so callbackId is
   * answered at most once.
   */
  public boolean alreadyCalledBack;

  /**
   * Set by run only when a session exists. It stays null otherwise, and onMediaLoadError then has
   * no listener to remove.
   */
  RemoteMediaClient remoteMediaClient;

  MediaLoadTask(SessionBridge sessionBridge, JSONObject customData, int callbackId,
      JSONObject loadRequest, boolean autoplay, long currentTime) {
    this.sessionBridge = sessionBridge;
    this.customData = customData;
    this.callbackId = callbackId;
    this.loadRequest = loadRequest;
    this.autoplay = autoplay;
    this.currentTime = currentTime;
    this.alreadyCalledBack = false;
    this.remoteMediaClientListener = new MediaLoadListener(this);
  }

  /**
   * The old media bridge is stopped before a new one replaces it. The JavaScript callback is
   * answered before media and cast listeners run. A session cleared before the outcome arrives
   * makes it an error.
   */
  final void onMediaLoadSuccessResult() {
    if (alreadyCalledBack) {
      return;
    }
    if (sessionBridge.session == null) {
      onMediaLoadError("No session");
      return;
    }
    alreadyCalledBack = true;
    if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
      Log.d("CHROMECASTBRIDGE", "SessionBridge onMediaLoadSuccessResult");
    }
    if (sessionBridge.mediaBridge != null) {
      sessionBridge.mediaBridge.onMediaSessionStopped();
    }
    // Uses the bridge's current session, checked above.
    sessionBridge.mediaBridge = new MediaBridge(sessionBridge.session.getRemoteMediaClient(),
        sessionBridge.callbackHandler, sessionBridge.listenerCallbackHandler,
        sessionBridge.illegalStateExceptionHandler);
    if (customData != null) {
      sessionBridge.mediaBridge.setSourceDescription(customData.optJSONObject("sourceDescription"));
    }
    sessionBridge.callbackHandler.handle(callbackId);
    sessionBridge.castAudioManager.setAudioStreamToCast();
    sessionBridge.callMediaListeners();
    // The listener was attached in run. Removing it stops later metadata updates from reaching
    // this task after success.
    if (sessionBridge.session != null && sessionBridge.session.getRemoteMediaClient() != null) {
      sessionBridge.session.getRemoteMediaClient().removeListener(remoteMediaClientListener);
    }
    AsyncListenerExecutor.executeAll(sessionBridge.createAsyncListeners(sessionBridge.castListeners),
        sessionBridge.status, DoneCallback.NOOP_DONECALLBACK);
  }

  final void onMediaLoadError(String errorMessage) {
    if (alreadyCalledBack) {
      return;
    }
    alreadyCalledBack = true;
    Log.d("CHROMECASTBRIDGE", "SessionBridge onMediaLoadError");
    sessionBridge.callbackHandler.error(callbackId, ErrorCode.LOAD_MEDIA_FAILED, errorMessage);
    // The listener may never have been added: errors raised before load, such as a missing
    // contentId, still reach this check.
    if (remoteMediaClient != null) {
      remoteMediaClient.removeListener(remoteMediaClientListener);
    }
    AsyncListenerExecutor.executeAll(sessionBridge.createAsyncListeners(sessionBridge.castListeners),
        sessionBridge.status, DoneCallback.NOOP_DONECALLBACK);
  }

  @Override
  public void run() {
    // Without a session the client stays null, and the task answers with the "No session" error
    // below.
    if (sessionBridge.session != null) {
      remoteMediaClient = sessionBridge.session.getRemoteMediaClient();
    }
    try {
      // Reported before the client is checked, so it also happens for loads that then fail.
      GlobalChromecastImpl.getInstance().onMediaLoadCalled(sessionBridge);
      if (remoteMediaClient != null) {
        MediaInfo mediaInfo = MediaInfoHelper.createMediaInfo(loadRequest);
        // A null MediaInfo from the request is answered with the "No contentId" error, and no
        // listener is attached.
        if (mediaInfo != null) {
          if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
            Log.d("CHROMECASTBRIDGE", " load called in SessionBridge, loadRequest [" + (loadRequest != null
                ? loadRequest.toString() : "no loadRequest") + "]");
          }

          MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(autoplay)
              .setCustomData(customData).setPlayPosition(currentTime).build();
          // Attached before load is called, so metadata updates caused by this load reach the
          // listener.
          remoteMediaClient.addListener(remoteMediaClientListener);
          PendingResult<?> result = remoteMediaClient.load(mediaInfo, options);
          MediaLoadResultCallback mediaLoadResultCallback = new MediaLoadResultCallback(this);
          // The load result waits up to SessionBridge.MEDIA_SESSION_WAIT_TIME and is then routed
          // through MediaLoadResultCallback back onto the main thread.
          PendingResultHelper
              .handleResultCallbackWithCustomCallback(callbackId, result, SessionBridge.MEDIA_SESSION_WAIT_TIME,
                  mediaLoadResultCallback);

        } else {
          onMediaLoadError("No contentId in loadRequest");
        }
      } else {
        onMediaLoadError("No session");
      }
    } catch (IllegalStateException e) {
      // The error is sent first, while alreadyCalledBack is still false. The fatal handler then
      // stops the bridge through killMediaSession.
      onMediaLoadError("IllegalStateException occured: " + e.getMessage());
      sessionBridge.illegalStateExceptionHandler.onIllegalStateException(e, true);
    }
  }

}
