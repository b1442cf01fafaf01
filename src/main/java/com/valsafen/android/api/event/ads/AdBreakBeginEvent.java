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
 * {@link EventType}-specific {@link Event} for Ad Break Begin event
 */
public class AdBreakBeginEvent extends AdBreakEvent<AdBreakBeginEvent> {

  /**
   * Factory that can create {@link AdBreakBeginEvent}s.
   */
  public static final EventFactory<AdBreakBeginEvent, Ads> FACTORY = new EventFactory<AdBreakBeginEvent, Ads>() {

    // Builds the event from the player's JSON. The valsafen and data arguments are unused, and
    // the date is read from the unwrapped json.
    @Override
    public AdBreakBeginEvent createEvent(JavaScript valsafen, EventTypeImpl eventType, JSONObject json, Ads data) {
      // requires event to have "ad" object.
      ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(json);
      // The ad break is built from the "ad" field; no separate break field is read.
      ExceptionPrintingJSONObject adJson = new ExceptionPrintingJSONObject(jsonObject.getJSONObject("ad"));
      return new AdBreakBeginEvent(eventType, DateUtil.extractEventDate(json),
          AdBreakFactory.createAdBreak(adJson));
    }
  };

  /**
   * Constructor
   * @param type Type of the event {@link EventType}
   * @param date Date of the event
   * @param adBreak the ad break
   */
  AdBreakBeginEvent(EventType<AdBreakBeginEvent> type, Date date, AdBreak adBreak) {
    // Package-private, so instances come from FACTORY or other classes in this package.
    super(type, date, adBreak);
  }

}
