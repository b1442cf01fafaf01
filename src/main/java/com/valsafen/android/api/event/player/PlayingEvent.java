/*
 * Represents the player reporting that playback is under way, along with the position at that
 * time. FACTORY reads the date from the raw JSON and currentTime through an
 * ExceptionPrintingJSONObject wrapper, then stores the date in the PlayerEvent base and the
 * position in a final field. In shape and parsing it matches PlayEvent.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class PlayingEvent extends PlayerEvent<PlayingEvent> {

  /**
   * Set once in the constructor from the JSON's currentTime and never changed afterwards.
   */
  private final double currentTime;

  PlayingEvent(EventType<PlayingEvent> eventType, Date date, double currentTime) {
    super(eventType, date);
    this.currentTime = currentTime;
  }

  static final PlayerEventFactory<PlayingEvent> FACTORY = new PlayerEventFactory<PlayingEvent>() {
    @Override
    public PlayingEvent createEvent(JavaScript js, EventTypeImpl<PlayingEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
      ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
      return new PlayingEvent(
        type,
        DateUtil.extractEventDate(eventJSON),
        json.getDouble("currentTime")
      );
    }
  };

  public double getCurrentTime() {
    return currentTime;
  }
}
