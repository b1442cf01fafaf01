/*
 * Represents a periodic report of the playback position. FACTORY wraps the event JSON in
 * ExceptionPrintingJSONObject and reads currentTime through it, taking the date from the raw JSON.
 * The position is then fixed and exposed by getCurrentTime.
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

public class TimeUpdateEvent extends PlayerEvent<TimeUpdateEvent> {

  private final double currentTime;

  TimeUpdateEvent(EventType<TimeUpdateEvent> eventType, Date date, double currentTime) {
    super(eventType, date);
    this.currentTime = currentTime;
  }

  static final PlayerEventFactory<TimeUpdateEvent> FACTORY = new PlayerEventFactory<TimeUpdateEvent>() {
      @Override
      public TimeUpdateEvent createEvent(JavaScript js, EventTypeImpl<TimeUpdateEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
          // currentTime goes through the wrapper's getDouble rather than optDouble, so unlike
          // PauseEvent or SeekedEvent there is no fallback to 0 when the key is absent.
          ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
          return new TimeUpdateEvent(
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
