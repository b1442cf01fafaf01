package com.valsafen.android.api.player.track;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.TrackEvent;

/**
 * A track of the current source, as the player reports it.
 */
public interface Track extends EventDispatcher<TrackEvent> {

    String getKind();

    String getId();

    /**
     * @return The player's unique id of the track.
     */
    int getUid();

    String getLabel();

    String getLanguage();
}
