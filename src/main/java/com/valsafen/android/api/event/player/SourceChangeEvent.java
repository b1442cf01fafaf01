/*
 * Represents a change of the player's source as an event holding only a type and the date from its
 * JSON, built by FACTORY.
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

public class SourceChangeEvent extends PlayerEvent<SourceChangeEvent> {
  /**
   * Public compile-time constant naming a JavaScript function by its dotted path. Because it is a
   * static final String, other classes can reference it without loading this one.
   */
  public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_SourceChangeEvent_processor";

  SourceChangeEvent(EventType<SourceChangeEvent> eventType, Date date) {
    super(eventType, date);
  }

  static final PlayerEventFactory<SourceChangeEvent> FACTORY = new PlayerEventFactory<SourceChangeEvent>() {
      @Override
      public SourceChangeEvent createEvent(JavaScript js, EventTypeImpl<SourceChangeEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
          return new SourceChangeEvent(
            type,
            DateUtil.extractEventDate(eventJSON)
          );
      }
  };
}
