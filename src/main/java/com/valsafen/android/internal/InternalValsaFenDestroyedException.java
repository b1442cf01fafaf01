package com.valsafen.android.internal;

/**
 * Thrown inside the library when a destroyed view or web view is used.
 */
public class InternalValsaFenDestroyedException extends Exception {

    public InternalValsaFenDestroyedException() {
        super("The ValsaFenView has been destroyed");
    }
}
