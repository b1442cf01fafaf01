package com.valsafen.android.api.fullscreen;

/**
 * Takes the player to full screen and back.
 */
public interface FullScreenManager {
    void requestFullScreen();

    void exitFullScreen();

    boolean isFullScreen();

    /**
     * @return whether a switch to or from full screen is running, or the page is still loading
     */
    boolean isFullScreenToggleInProgress();

    void addFullScreenChangeListener(FullScreenChangeListener listener);

    void removeFullScreenChangeListener(FullScreenChangeListener listener);

    void addFullScreenIntentCreationListener(IntentCreationListener listener);

    void removeFullScreenIntentCreationListener(IntentCreationListener listener);

    /**
     * @return the activity started for full screen, {@link FullScreenActivity} by default
     */
    Class<? extends FullScreenActivity> getFullscreenActivity();

    void setFullscreenActivity(Class<? extends FullScreenActivity> activityClass);
}
