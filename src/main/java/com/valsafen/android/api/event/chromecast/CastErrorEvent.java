/*
 * Wraps a casting error reported in a JSON payload. FACTORY hands the whole payload to
 * CastErrorFactory to build the CastError, and takes the event time from the same payload through
 * DateUtil.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.CastErrorFactory;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Fired when an error occurred while casting.
 */
public class CastErrorEvent extends ChromecastEvent<CastErrorEvent> {
    public static final EventFactory<CastErrorEvent, ChromecastImpl> FACTORY = new EventFactory<CastErrorEvent, ChromecastImpl>() {
        @Override
        public CastErrorEvent createEvent(JavaScript javaScript, EventTypeImpl<CastErrorEvent, ChromecastImpl> eventType, JSONObject jsonObject, ChromecastImpl playerContext) {
            return new CastErrorEvent(eventType, DateUtil.extractEventDate(jsonObject), CastErrorFactory.createCastError(jsonObject));
        }
    };

    /**
     * Set once at construction, and getError returns this same instance.
     */
    private final CastError error;

    /**
     * The constructor is protected rather than private, so subclasses and classes in this package
     * can also create the event; FACTORY is the path used here.
     */
    protected CastErrorEvent(EventType<CastErrorEvent> type, Date timestamp, CastError error) {
        super(type, timestamp);
        this.error = error;
    }

    /**
     * @return the error
     */
    public CastError getError() {
        return error;
    }
}
