/*
 * Fans one event out to a list of asynchronous listeners and calls a single completion callback
 * after every listener has signalled that it is done. A shared AtomicInteger starts at the list
 * size, and each listener's done callback decrements it.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.support.annotation.NonNull;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.util.AsyncListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls each of the AsyncListeners in the list and the given doneCallback when
 * all listeners have called their doneCallbacks.
 */
public class AsyncListenerExecutor {

    public static <T> void executeAll(List<AsyncListener<T>> listeners,
                                      final T event,
                                      final @NonNull DoneCallback doneCallback) {

        // An empty list would never decrement the counter, so completion is signalled right away.
        if (listeners.isEmpty()) {
            doneCallback.handleResult();
            return;
        }

        final AtomicInteger counter = new AtomicInteger(listeners.size());

        for (AsyncListener<T> listener : listeners) {
            listener.listen(event, new DoneCallback() {
                @Override
                public void handleResult() {
                    // Only the decrement that reaches zero completes, on whichever thread that
                    // listener signals from. Example: with 3 listeners the counter goes 3, 2, 1, 0
                    // and only the third done call fires. A listener that never signals leaves
                    // completion pending.
                    if (counter.decrementAndGet() == 0) {
                        doneCallback.handleResult();
                    }
                }
            });
        }
    }
}
