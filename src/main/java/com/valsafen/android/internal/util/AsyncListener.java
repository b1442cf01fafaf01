package com.valsafen.android.internal.util;

import com.valsafen.android.api.player.DoneCallback;

/**
 * listen may return before the work ends; completion is signalled only through doneCallback.
 */
public interface AsyncListener<T> {

    /**
     * To be completed asynchronously.
     * <p>
     * Invoke {@param doneCallback} once finished.
     */
    void listen(T t, DoneCallback doneCallback);

}
