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
 * A 'contentprotectionerror' event.
 *
 * This event is fired when an error occurred while processing DRM.
 */
public class ContentProtectionErrorEvent extends PlayerEvent<ContentProtectionErrorEvent> {
    /**
     * Builds the event from the DRM error payload. Five fields are read as strings and "status" is
     * read as an int.
     */
    static final PlayerEventFactory<ContentProtectionErrorEvent> FACTORY = new PlayerEventFactory<ContentProtectionErrorEvent>() {
        @Override
        public ContentProtectionErrorEvent createEvent(JavaScript javaScript, EventTypeImpl<ContentProtectionErrorEvent, PlayerImpl> eventType, JSONObject jsonObject, PlayerImpl playerContext) {

            ExceptionPrintingJSONObject jo = new ExceptionPrintingJSONObject(jsonObject);

            // Argument order must match the constructor. Five of the six values are Strings, so
            // swapping two of them would still compile but fill the wrong fields.
            return new ContentProtectionErrorEvent(eventType, DateUtil.extractEventDate(jsonObject), jo.getString("mediaTrackType"), jo.getString("error"),
                    jo.getString("licenseAcquisitionURL"), jo.getInt("status"), jo.getString("statusText"), jo.getString("licenseAcquisitionMessage"));
        }
    };

    private final String mediaTrackType;
    private final String error;
    private final String licenseAcquisitionURL;
    private final int status;
    private final String statusText;
    private final String licenseAcquisitionMessage;

    /**
     * Parameter order is mediaTrackType, error, licenseAcquisitionURL, status, statusText,
     * licenseAcquisitionMessage. Only status differs in type, so the compiler cannot catch a swap
     * among the strings.
     */
    ContentProtectionErrorEvent(EventType<ContentProtectionErrorEvent> type, Date timestamp, String mediaTrackType, String error, String licenseAcquisitionURL, int status, String statusText, String licenseAcquisitionMessage) {
        super(type, timestamp);
        this.mediaTrackType = mediaTrackType;
        this.error = error;
        this.licenseAcquisitionURL = licenseAcquisitionURL;
        this.status = status;
        this.statusText = statusText;
        this.licenseAcquisitionMessage = licenseAcquisitionMessage;
    }

    /**
     * The media track type.
     *
     * @return a String which indicates the media track (e.g., audio, video, text , image or progress-bar).
     */
    public String getMediaTrackType() {
        return mediaTrackType;
    }

    /**
     * The error type.
     *
     * @return a String which indicates the type of error that occurred while processing DRM.
     */
    public String getError() {
        return error;
    }

    /**
     * @return the URL when using AcquireLicense.
     */
    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionURL;
    }

    /**
     * @return the HTTP status code
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return a textual representation according to the W3C XHR specification.
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * @return a textual representation from the server
     */
    public String getLicenseAcquisitionMessage() {
        return licenseAcquisitionMessage;
    }
}
