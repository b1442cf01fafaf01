/*
 * Represents a change of the player's readiness, pairing the new ReadyState with the position at
 * that moment. FACTORY converts the JSON's integer readyState to a ReadyState via ReadyState.from
 * and stores it in final fields alongside the date and position.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ReadyStateChangeEvent extends PlayerEvent<ReadyStateChangeEvent> {
  private final double currentTime;
  private final ReadyState readyState;

  ReadyStateChangeEvent(EventType<ReadyStateChangeEvent> eventType, Date date, double currentTime, ReadyState readyState) {
    super(eventType, date);
    this.currentTime = currentTime;
    this.readyState = readyState;
  }

  static final PlayerEventFactory<ReadyStateChangeEvent> FACTORY = new PlayerEventFactory<ReadyStateChangeEvent>() {
    @Override
    public ReadyStateChangeEvent createEvent(JavaScript js, EventTypeImpl<ReadyStateChangeEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
      ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
      // The two fields are read differently. currentTime uses optDouble on the raw JSON, so
      // {"readyState": 4} alone yields a position of 0. readyState must be an int read through the
      // wrapper, which ReadyState.from then maps.
      return new ReadyStateChangeEvent(
        type,
        DateUtil.extractEventDate(eventJSON),
        eventJSON.optDouble("currentTime", 0),
        ReadyState.from(json.getInt("readyState"))
      );
    }
  };

  public ReadyState getReadyState() {
    return readyState;
  }

  public double getCurrentTime() {
    return currentTime;
  }
}
