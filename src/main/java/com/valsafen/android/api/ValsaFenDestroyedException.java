package com.valsafen.android.api;

/**
 * Thrown when a ValsaFenView is used after it has been destroyed.
 */
public class ValsaFenDestroyedException extends Exception {

    public ValsaFenDestroyedException() {
        super("The ValsaFenView has been destroyed");
    }
}
