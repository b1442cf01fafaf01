// Stand-in for ExoPlayer r2.6.1's MediaSourceEventListener: its EventDispatcher constructor.
package com.google.android.exoplayer2.source;

import android.os.Handler;

/**
 * Receives the load events of a media source. Nothing in this build reports any.
 */
public interface MediaSourceEventListener {

    /**
     * Sends load events to a listener on a handler's thread.
     */
    final class EventDispatcher {

        /**
         * No load events are reported in this build, so neither argument is kept.
         */
        public EventDispatcher(Handler handler, MediaSourceEventListener listener) {
        }
    }
}
