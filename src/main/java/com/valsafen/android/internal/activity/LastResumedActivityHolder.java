package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities and keeps the one resumed last. An Activity given to the
 * constructor counts as resumed until another one is. Held weakly, so a finished screen is not
 * kept alive.
 */
public class LastResumedActivityHolder implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> lastResumedActivity = new WeakReference<>(null);

    public LastResumedActivityHolder(Context context) {
        if (context instanceof Activity) {
            lastResumedActivity = new WeakReference<>((Activity) context);
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Nullable
    public Activity getLastResumedActivity() {
        return lastResumedActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastResumedActivity = new WeakReference<>(activity);
    }

    /**
     * A destroyed activity is no longer the last resumed one.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (lastResumedActivity.get() == activity) {
            lastResumedActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
