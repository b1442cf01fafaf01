/*
 * Defines the VR event raised when the viewing direction in 360 degree coordinates changes; it
 * carries nothing but its event type and timestamp. VREventTypes registers it under
 * "directionchange", handing both FACTORY and JS_PROCESSOR_FUNC to EventTypeImpl, and FACTORY
 * later turns each incoming JSON event into an instance.
 */
package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.vr.VRImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents an event indicating that the direction, in 360 degree coordinates, has changed.
 */
public class DirectionChangeEvent extends VREvent<DirectionChangeEvent> {
    /**
     * Name of a script-side processor function that registration stores on the event type next to
     * the factory.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_DirectionChangeEvent_processor";

    /**
     * Static factory for direction change events.
     */
    public static final EventFactory<DirectionChangeEvent, VRImpl> FACTORY = new EventFactory<DirectionChangeEvent, VRImpl>() {
        @Override
        public DirectionChangeEvent createEvent(JavaScript js, EventTypeImpl<DirectionChangeEvent, VRImpl> type, JSONObject event, VRImpl vrImpl) {
            return new DirectionChangeEvent(type, DateUtil.extractEventDate(event));
        }
    };

    private DirectionChangeEvent(EventType<DirectionChangeEvent> type, Date responseDate) {
        super(type, responseDate);
    }
}
