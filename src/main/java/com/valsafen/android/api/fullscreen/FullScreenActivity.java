package com.valsafen.android.api.fullscreen;

import com.valsafen.android.internal.fullscreen.FullScreenActivityImpl;

/**
 * The activity that shows the player in full screen. An application may extend it and set its
 * class with {@link FullScreenManager#setFullscreenActivity(Class)}.
 */
public class FullScreenActivity extends FullScreenActivityImpl {
}
