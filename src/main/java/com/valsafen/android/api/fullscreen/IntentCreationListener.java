package com.valsafen.android.api.fullscreen;

import android.content.Intent;

/**
 * Told of the intent that will start the full-screen activity, before it is started, so it can
 * add to it.
 */
public interface IntentCreationListener {
    void onCreateIntent(Intent intent);
}
