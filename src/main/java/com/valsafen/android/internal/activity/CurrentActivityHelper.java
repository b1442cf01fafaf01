/*
 * Keeps one process-wide helper, built from the first non-null context, through which the last
 * resumed activity is fetched.
 */
package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Helper class to retrieve the last resumed activity.
 */
public class CurrentActivityHelper {

    private static CurrentActivityHelper singleton;

    private final LastResumedActivityHolder lastResumedActivityHolder;

    private CurrentActivityHelper(Context context) {
        this.lastResumedActivityHolder = new LastResumedActivityHolder(context);
    }

    /**
     * Later calls are ignored, so the first non-null context wins; a null context leaves the
     * helper uninitialized.
     */
    public static void initialize(Context context) {
        if (singleton == null && context != null) {
            singleton = new CurrentActivityHelper(context);
        }
    }

    /**
     * Null until initialize has been called with a non-null context.
     */
    @Nullable
    public static CurrentActivityHelper getInstance() {
        return singleton;
    }

    public Activity getLastResumedActivity() {
        return lastResumedActivityHolder.getLastResumedActivity();
    }

}
