/*
 * Reports the outcome of a media load from the remote media client's metadata updates. When
 * metadata arrives with a player state other than IDLE, the task gets a success; a task without a
 * client gets an error. The other callbacks do nothing. The task's alreadyCalledBack flag lets
 * only the first of this listener and the load result callback answer.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.util.Log;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaPlayerState;

class MediaLoadListener implements RemoteMediaClient.Listener {

  final MediaLoadTask loadTask;

  MediaLoadListener(MediaLoadTask loadTask) {
    this.loadTask = loadTask;
  }


  public void onMetadataUpdated() {
    MediaPlayerState playerState = null;
    if (loadTask.remoteMediaClient != null) {
      // The player state is read from the remote media client the load runs on.
      playerState = MediaPlayerState.fromInt(loadTask.remoteMediaClient.getPlayerState());
      // An IDLE state is not taken as success here, so the load result callback can still decide
      // the outcome.
      if (playerState != MediaPlayerState.IDLE) {
        loadTask.onMediaLoadSuccessResult();
      }
    } else {
      loadTask.onMediaLoadError("No RemoteMediaClient");
    }
    if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
      Log.d("CHROMECASTBRIDGE",
          "RemoteMediaClient.Listener onMetadataUpdated, PlayerState [" + playerState + "]");
    }
  }

  public void onStatusUpdated() {
  }

  public void onQueueStatusUpdated() {
  }

  public void onPreloadStatusUpdated() {

  }

  public void onSendingRemoteMediaRequest() {
  }

  public void onAdBreakStatusUpdated() {
  }

}
