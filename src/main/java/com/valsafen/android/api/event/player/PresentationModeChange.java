/*
 * Represents a change of the player's presentation mode as a bare event holding only its type and
 * the date read from the event JSON. FACTORY builds it, and the mode itself is not stored in this
 * object.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * The PresentationModeChange event is dispatched when the presentation mode of the player is changed.
 **/
public class PresentationModeChange extends PlayerEvent<PresentationModeChange> {
    /**
     * Protected rather than package-private, so subclasses in other packages can also call it; it
     * only forwards type and date to PlayerEvent.
     */
    protected PresentationModeChange(EventType<PresentationModeChange> eventType, Date date) {
        super(eventType, date);
    }

    static final PlayerEventFactory<PresentationModeChange> FACTORY = new PlayerEventFactory<PresentationModeChange>() {
        @Override
        public PresentationModeChange createEvent(JavaScript js, EventTypeImpl<PresentationModeChange, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            return new PresentationModeChange(
                    type,
                    DateUtil.extractEventDate(eventJSON)
            );
        }
    };
}
