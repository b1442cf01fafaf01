/*
 * Defines the VR event for a switch of the device between mobile and headset state, holding only
 * its type and timestamp. VREventTypes registers it as "statechange" together with FACTORY and
 * JS_PROCESSOR_FUNC.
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
 * Represents an event indicating that the device state has changed between mobile and headset.
 */
public class StateChangeEvent extends VREvent<StateChangeEvent> {
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_StateChangeEvent_processor";

    /**
     * Static factory for state change events.
     */
    public static final EventFactory<StateChangeEvent, VRImpl> FACTORY = new EventFactory<StateChangeEvent, VRImpl>() {
        @Override
        public StateChangeEvent createEvent(JavaScript js, EventTypeImpl<StateChangeEvent, VRImpl> type, JSONObject event, VRImpl vrImpl) {
            // The JavaScript handle, the VRImpl and every JSON field other than the date are not
            // read; the timestamp comes from DateUtil.extractEventDate.
            return new StateChangeEvent(type, DateUtil.extractEventDate(event));
        }
    };

    /**
     * Private, so instances come only from FACTORY.
     */
    private StateChangeEvent(EventType<StateChangeEvent> type, Date responseDate) {
        super(type, responseDate);
    }
}
