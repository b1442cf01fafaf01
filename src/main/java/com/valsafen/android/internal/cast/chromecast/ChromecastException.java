/*
 * Checked exception carrying only a message, declared by ChromecastImpl's constructor.
 */
package com.valsafen.android.internal.cast.chromecast;

public class ChromecastException extends Exception {

    public ChromecastException(String message) {
        super(message);
    }

}
