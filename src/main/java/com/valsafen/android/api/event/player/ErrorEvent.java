/*
 * Builds the playback error event from a JSON payload. It keeps the payload's 'error' value as a
 * plain string, together with the time that DateUtil extracts from the same payload.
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

/**
 * An 'error' event.
 * 
 * This event is fired when a playback error occurred.
 */
public class ErrorEvent extends PlayerEvent<ErrorEvent> {
	static final PlayerEventFactory<ErrorEvent> FACTORY = new PlayerEventFactory<ErrorEvent>() {
		@Override
		public ErrorEvent createEvent(JavaScript javaScript, EventTypeImpl<ErrorEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

			ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

			// Only the 'error' field is read, so any other fields in the payload are dropped.
			return new ErrorEvent(eventType, DateUtil.extractEventDate(jsonObject), jo.getString("error"));
		}
	};
	
	private final String error;
		
	/**
	 * The constructor is package-private, so instances come from FACTORY or from other code in
	 * this package.
	 */
	ErrorEvent(EventType<ErrorEvent> type, Date timestamp, String error) {
		super(type, timestamp);
		this.error = error;
	}
	
	/**
	 * Get the internal error.
	 * 
	 * @return a string that contains the internal error.
	 */
	public String getError() {
		return error;
	}
}
