package com.valsafen.android.api.cast.chromecast;

/**
 * The Chromecast session shared by all players of the application.
 */
public interface GlobalChromecast {
    /**
     * Opens the device picker when no session exists.
     */
    void startSession();

    /**
     * Ends the session and stops the receiver application.
     */
    void stopSession();
}
