package com.valsafen.android.api.cast.chromecast;

import com.valsafen.android.internal.bridge.ErrorCode;

/**
 * An error reported while casting.
 */
public class CastError {
    private final ErrorCode errorCode;
    private final String description;

    public CastError(ErrorCode errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * @return the error code, or null when the script sent an unknown one
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
