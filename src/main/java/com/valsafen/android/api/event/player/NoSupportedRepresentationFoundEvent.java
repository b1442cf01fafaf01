/*
 * Models a player event that carries only its type and timestamp, with no payload of its own. A
 * package-private FACTORY turns the JSON of one event into an instance by passing the type and the
 * date taken from that JSON to the package-private constructor.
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
 * This event is fired when no supported representation could be found.
 * @see com.valsafen.android.api.player.Player
 **/
public class NoSupportedRepresentationFoundEvent extends PlayerEvent<NoSupportedRepresentationFoundEvent> {
    /**
     * Static and package-private, so only code in this package can reach it; each createEvent call
     * yields a new instance.
     */
    static final PlayerEventFactory<NoSupportedRepresentationFoundEvent> FACTORY = new PlayerEventFactory<NoSupportedRepresentationFoundEvent>() {
        @Override
        public NoSupportedRepresentationFoundEvent createEvent(JavaScript js, EventTypeImpl<NoSupportedRepresentationFoundEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
            return new NoSupportedRepresentationFoundEvent(type, DateUtil.extractEventDate(eventJSON));
        }
    };

    NoSupportedRepresentationFoundEvent(EventType<NoSupportedRepresentationFoundEvent> type, Date date) {
        super(type, date);
    }
}
