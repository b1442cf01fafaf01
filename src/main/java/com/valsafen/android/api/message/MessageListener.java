package com.valsafen.android.api.message;

/**
 * Receives the messages the page sends for the type it was added for.
 */
public interface MessageListener {
    void handleMessage(String message);
}
