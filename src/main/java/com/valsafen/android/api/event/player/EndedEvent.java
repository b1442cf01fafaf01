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
 * An 'ended' event.
 * 
 * This event is fired when playback or streaming has stopped because the end of the media was reached or because no further data is available.
 */
public class EndedEvent extends PlayerEvent<EndedEvent> {
	/**
	 * Builds the event from a player payload, reading only the event date and "currentTime".
	 */
	static final PlayerEventFactory<EndedEvent> FACTORY = new PlayerEventFactory<EndedEvent>() {
		@Override
		public EndedEvent createEvent(JavaScript javaScript, EventTypeImpl<EndedEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

			ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

			// Read as a double number.
			double currentTime = jo.getDouble("currentTime");

			// The timestamp comes from the payload, not from the local clock.
			return new EndedEvent(eventType, DateUtil.extractEventDate(jsonObject), currentTime);
		}
	};

	private final double currentTime;
		
	EndedEvent(EventType<EndedEvent> type, Date timestamp, double currentTime) {
		super(type, timestamp);
		this.currentTime = currentTime;
	}

	/**
	 * The playhead position in the payload at the moment playback ended.
	 */
	public double getCurrentTime() {
		return currentTime;
	}
}
