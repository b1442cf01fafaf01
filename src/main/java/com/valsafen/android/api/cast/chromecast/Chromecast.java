package com.valsafen.android.api.cast.chromecast;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.source.SourceDescription;

/**
 * The player's Chromecast casting.
 */
public interface Chromecast extends EventDispatcher<ChromecastEvent> {
    boolean isCasting();

    /**
     * @return the last error reported, or null
     */
    CastError getError();

    /**
     * @return the name of the receiver cast to, or null
     */
    String getReceiverName();

    /**
     * @return the last cast state reported, or null
     */
    PlayerCastState getState();

    void start();

    void stop();

    /**
     * Sets the source to cast in place of the player's source; null casts the player's source.
     */
    void setSource(SourceDescription sourceDescription);
}
