/*
 * Defines the VR event for a switch between monoscopic and stereoscopic playback; an instance
 * holds only its type and timestamp. VREventTypes registers it as "stereochange", passing FACTORY
 * and JS_PROCESSOR_FUNC to EventTypeImpl.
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
 * Represents an event indicating that the player changed between monoscopic and stereoscopic mode.
 */
public class StereoChangeEvent extends VREvent<StereoChangeEvent> {
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_StereoChangeEvent_processor";

    /**
     * Static factory for stereo change events.
     */
    public static final EventFactory<StereoChangeEvent, VRImpl> FACTORY = new EventFactory<StereoChangeEvent, VRImpl>() {
        @Override
        public StereoChangeEvent createEvent(JavaScript js, EventTypeImpl<StereoChangeEvent, VRImpl> type, JSONObject event, VRImpl vrImpl) {
            // Builds the event from the registered type and the date read from the JSON payload;
            // the script handle and the VRImpl are not read.
            return new StereoChangeEvent(type, DateUtil.extractEventDate(event));
        }
    };

    private StereoChangeEvent(EventType<StereoChangeEvent> type, Date responseDate) {
        super(type, responseDate);
    }
}
