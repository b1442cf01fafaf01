/*
 * Failure categories reported to the JavaScript side by name through the callback handler's error
 * call.
 */
package com.valsafen.android.internal.bridge;

public enum ErrorCode {

    CANCEL,
    TIMEOUT,
    API_NOT_INITIALIZED,
    INVALID_PARAMETER,
    EXTENSION_NOT_COMPATIBLE,
    EXTENSION_MISSING,
    RECEIVER_UNAVAILABLE,
    SESSION_ERROR,
    CHANNEL_ERROR,
    LOAD_MEDIA_FAILED,
    SERIALIZE_ERROR,
    UNKNOWN
}
