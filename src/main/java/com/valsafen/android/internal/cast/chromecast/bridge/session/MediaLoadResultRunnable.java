/*
 * Handles a load result on the main thread. It detaches the task's metadata listener from the
 * client first, then passes success on, or an error reading "Load failed". The task drops the
 * result if the listener has already answered.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.util.Log;

class MediaLoadResultRunnable implements Runnable {

  final MediaLoadResultCallback resultCallback;
  final boolean success;

  MediaLoadResultRunnable(MediaLoadResultCallback mediaLoadResultCallback, boolean success) {
    this.resultCallback = mediaLoadResultCallback;
    this.success = success;
  }

  public void run() {
    resultCallback.loadTask.remoteMediaClient.removeListener(resultCallback.loadTask.remoteMediaClientListener);
    if (Log.isLoggable("CHROMECASTBRIDGE", Log.DEBUG)) {
      Log.d("CHROMECASTBRIDGE",
          " load CallBack [" + resultCallback.loadTask.callbackId + "] called in SessionBridge, success [" + success + "]");
    }
    if (success) {
      resultCallback.loadTask.onMediaLoadSuccessResult();
    } else {
      resultCallback.loadTask.onMediaLoadError("Load failed");
    }

  }
}
