package com.valsafen.android.internal.exoplayer.util;

/**
 * State checks that throw IllegalStateException when they fail.
 */
public class Assert {

    public static void expression(boolean expression) {
        expression(expression, "Assertion failed");
    }

    public static void expression(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
