package com.valsafen.android.internal.player;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;

/**
 * Gets a new source before the player does, and hands on the source to use.
 */
public interface AsyncSourceChangePreProcessor {

    /**
     * Must call callback exactly once, possibly later, with the source to pass on.
     */
    void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback);
}
