package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.timerange.TimeRangesFactory;
import com.valsafen.android.internal.timerange.TimeRangesImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ProgressEvent extends PlayerEvent<ProgressEvent> {

  private final double currentTime;
  private final TimeRangesImpl buffered;
  private final String mediatype;
  private final String representationId;

  /**
   * Parameter order is currentTime, mediatype, representationId, buffered, which differs from the
   * field order. Keep the factory's arguments in this order, since the two strings could be
   * swapped without a compile error.
   */
  ProgressEvent(EventType<ProgressEvent> eventType, Date date, double currentTime, String mediatype, String representationId, TimeRangesImpl buffered) {
    super(eventType, date);
    this.currentTime = currentTime;
    this.buffered = buffered;
    this.mediatype = mediatype;
    this.representationId = representationId;
  }

  static final PlayerEventFactory<ProgressEvent> FACTORY = new PlayerEventFactory<ProgressEvent>() {
    @Override
    public ProgressEvent createEvent(JavaScript js, EventTypeImpl<ProgressEvent, PlayerImpl> type, JSONObject eventJSON, PlayerImpl player) {
      ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventJSON);
      // All four payload values are read with the wrapper's getters, so each key is required.
      // buffered is a JSON array turned into time ranges by TimeRangesFactory.
      return new ProgressEvent(
        type,
        DateUtil.extractEventDate(eventJSON),
        json.getDouble("currentTime"),
        json.getString("mediatype"),
        json.getString("representationId"),
        TimeRangesFactory.createTimeRanges(json.getJSONArray("buffered"))
      );
    }
  };

  /**
   * Exposes the internal ranges object through the public TimeRanges type.
   */
  public TimeRanges getBuffered() {
    return buffered;
  }

  public double getCurrentTime() {
    return currentTime;
  }

  /**
   * If this progress event occurs because of buffering of an audio or video stream, the mediatype is "video" or "audio" respectively.
   * @return The mediatype for which buffering progress was updated (i.e. "video" or "audio").
   **/
  public String getMediatype() {
    return mediatype;
  }

  /**
   * Returns the representation id if this progress event occurs because of buffering of an audio or video stream.
   */
  public String getRepresentationId() {
    return representationId;
  }
}
