/*
 * Receives the load's pending-result outcome and posts it to the session bridge's main-looper
 * handler, where MediaLoadResultRunnable handles it.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.AlwaysCalledResultCallback;

class MediaLoadResultCallback implements AlwaysCalledResultCallback {

  final MediaLoadTask loadTask;

  MediaLoadResultCallback(MediaLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void onResult(boolean success) {
    loadTask.sessionBridge.handler
        .post(
            new MediaLoadResultRunnable(this, success)
        );
  }
}
