package com.valsafen.android.internal.util.reflection;

/**
 * The one exception ReflectionUtil throws for any reflection failure.
 */
public class ReflectionException extends Exception {

    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
