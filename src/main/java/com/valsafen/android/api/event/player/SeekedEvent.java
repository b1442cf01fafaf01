/*
 * Represents the end of a seek, recording the position the player landed on. FACTORY builds it
 * from the date and currentTime in the event JSON.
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

public class SeekedEvent extends PlayerEvent<SeekedEvent> {
  private final double currentTime;

  SeekedEvent(EventType<SeekedEvent> eventType, Date date, double currentTime) {
    super(eventType, date);
    this.currentTime = currentTime;
  }

  static final PlayerEventFactory<SeekedEvent> FACTORY = new PlayerEventFactory<SeekedEvent>() {
    @Override
    public SeekedEvent createEvent(JavaScript js, EventTypeImpl<SeekedEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
      // optDouble makes currentTime lenient: a missing or non-numeric value is stored as 0, so a
      // position of 0 can mean either a seek to the start or no value at all.
      return new SeekedEvent(
        type,
        DateUtil.extractEventDate(eventJSON),
        eventJSON.optDouble("currentTime", 0)
      );
    }
  };

  public double getCurrentTime() {
    return currentTime;
  }
}
