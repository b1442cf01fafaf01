package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A 'durationchange' event.
 * 
 * This event is fired when the duration changes.
 */
public class DurationChangeEvent extends PlayerEvent<DurationChangeEvent> {
	/**
	 * Builds the event from a player payload holding "duration".
	 */
	static final PlayerEventFactory<DurationChangeEvent> FACTORY = new PlayerEventFactory<DurationChangeEvent>() {
		@Override
		public DurationChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<DurationChangeEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

			// org.json's optDouble gives NaN when "duration" is missing or not numeric. The result
			// is boxed, so getDuration returns NaN rather than null in that case.
			return new DurationChangeEvent(eventType, DateUtil.extractEventDate(jsonObject), jsonObject.optDouble("duration"));
		}
	};

	/**
	 * Boxed Double. Values built by this factory are never null, but they may be NaN.
	 */
	private final Double duration;
		
	DurationChangeEvent(EventType<DurationChangeEvent> type, Date timestamp, Double duration) {
		super(type, timestamp);
		this.duration = duration;
	}
	
	/**
	 * Get the duration of the player's source that has changed.
	 * 
	 * @return a double number that contains the duration
	 */
	public Double getDuration() {
		return duration;
	}
}
