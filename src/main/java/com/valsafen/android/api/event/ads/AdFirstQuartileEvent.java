package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.ads.AdFactory;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * {@link EventType}-specific {@link Event} for Ad FirstQuartile event
 */
public class AdFirstQuartileEvent extends SingleAdEvent<AdFirstQuartileEvent> {

  /**
   * Factory that can create {@link AdFirstQuartileEvent}s.
   */
  public final static EventFactory<AdFirstQuartileEvent, Ads> FACTORY = new EventFactory<AdFirstQuartileEvent, Ads>() {

    // Builds the event from the player's JSON. The valsafen and data arguments are unused, and
    // the date is read from the unwrapped json.
    @Override
    public AdFirstQuartileEvent createEvent(JavaScript valsafen, EventTypeImpl eventType, JSONObject json, Ads data) {
      ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(json);
      // requires event to have "ad" object.
      return new AdFirstQuartileEvent(eventType, DateUtil.extractEventDate(json),
        AdFactory.createAd(jsonObject.getJSONObject("ad"))
      );
    }
  };

  /**
   * Constructor
   * @param type Type of the event {@link EventType}
   * @param date Date of the event
   * @param ad the ad
   */
  AdFirstQuartileEvent(EventType<AdFirstQuartileEvent> type, Date date, Ad ad) {
    // Package-private, so instances come from FACTORY or other classes in this package.
    super(type, date, ad);
  }
}
