package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.ads.AdBreakFactory;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * {@link EventType}-specific {@link Event} for Ad Break End event
 */
public class AdBreakEndEvent extends AdBreakEvent<AdBreakEndEvent> {

  /**
   * Factory that can create {@link AdBreakEndEvent}s.
   */
  public static final EventFactory<AdBreakEndEvent, Ads> FACTORY = new EventFactory<AdBreakEndEvent, Ads>() {

    // Builds the event from the player's JSON. The valsafen and data arguments are unused, and
    // the date is read from the unwrapped json.
    @Override
    public AdBreakEndEvent createEvent(JavaScript valsafen, EventTypeImpl eventType, JSONObject json, Ads data) {
      ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(json);
      // this requires event to have "ad" object.
      ExceptionPrintingJSONObject adJson = new ExceptionPrintingJSONObject(jsonObject.getJSONObject("ad"));
      // The ad break is built from the "ad" field, wrapped a second time before AdBreakFactory
      // receives it.
      return new AdBreakEndEvent(eventType, DateUtil.extractEventDate(json),
          AdBreakFactory.createAdBreak(adJson));
    }
  };

  /**
   * Constructor
   * @param type Type of the event {@link EventType}
   * @param date Date of the event
   * @param adBreak the ad break
   */
  AdBreakEndEvent(EventType<AdBreakEndEvent> type, Date date, AdBreak adBreak) {
    // Package-private, so instances come from FACTORY or other classes in this package.
    super(type, date, adBreak);
  }
}
