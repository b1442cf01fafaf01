package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventDispatcher;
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
 * {@link EventType}-specific {@link Event} for Ad Error event
 */
public class AdErrorEvent extends SingleAdEvent<AdErrorEvent> {

  /**
   * Factory that can create {@link AdErrorEvent}s.
   */
  public final static EventFactory FACTORY = new EventFactory() {

    // Unlike the other ad events, this factory is a raw type and takes an EventDispatcher, which
    // is not used here.
    @Override
    public AdErrorEvent createEvent(JavaScript valsafenJS, EventTypeImpl eventType, JSONObject json, EventDispatcher dispatcher) {
      // The "message" field goes through the wrapper; the "ad" field is read from the raw json so
      // that it may be absent.
      ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(json);
      // in case of error there can be no ad instance
      return new AdErrorEvent(eventType, DateUtil.extractEventDate(json), AdFactory.createAd(json.optJSONObject("ad")),
        jsonObject.getString("message")
      );
    }
  };

  /**
   * Holds the "message" text of the event JSON.
   */
  private final String error;

  /**
   * Constructor
   * @param type Type of the event {@link EventType}
   * @param date Date of the event
   * @param ad the ad
   * @param error the error message
   */
  AdErrorEvent(EventType<AdErrorEvent> type, Date date, Ad ad, String error) {
    // Package-private, so instances come from FACTORY or other classes in this package.
    super(type, date, ad);
    this.error = error;
  }


  /**
   * Ad Error message
   * @return the error message
   */
  public String getError() {
    return error;
  }
}
