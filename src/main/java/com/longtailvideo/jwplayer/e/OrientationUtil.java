package com.longtailvideo.jwplayer.e;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

/**
 * Maps the display's rotation and current pixel size to one of four fixed ActivityInfo screen
 * orientation constants.
 */
public final class OrientationUtil {

    /**
     * Returns the current screen orientation of an activity as one of the
     * {@code ActivityInfo.SCREEN_ORIENTATION_*} constants.
     * <p>
     * The display rotation is combined with the display's proportions to find out whether the device is
     * naturally portrait (such as phones) or naturally landscape (such as tablets). Square displays are
     * treated as naturally landscape.
     *
     * @param activity the current {@link Activity}
     * @return {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}, {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT},
     * {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE} or
     * {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT}
     */
    public static int getNaturalOrientation(Activity activity) {
        // The rotation is measured from the display's natural orientation, so it means nothing
        // until that orientation is known.
        Display display = activity.getWindowManager().getDefaultDisplay();
        final int rotation = display.getRotation();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // widthPixels and heightPixels follow the current rotation, so comparing them with the
        // rotation shows the display's natural shape.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;

        // When width equals height, both flags are false and the code falls through to naturally
        // landscape.
        boolean displayWide = width > height;
        boolean displayTall = height > width;
        final boolean naturallyLandscape;


        // Example: a 1080x1920 display at ROTATION_0 is tall, so it is naturally portrait and the
        // answer is PORTRAIT.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && displayTall) {
            // We are either at 0 or 180 and the height is larger: portrait is the natural orientation
            naturallyLandscape = false;
        } else if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                && displayWide) {
            // We are either at 90 or 270 and the width is larger: portrait is the natural orientation
            naturallyLandscape = false;
        } else {
            // This covers square displays, wide displays at 0 or 180, and tall displays at 90 or
            // 270.
            naturallyLandscape = true;
        }

        final int answer;
        // Example: a 1200x1920 display at ROTATION_90 is tall while turned, so it is naturally
        // landscape and the answer is PORTRAIT.
        if (naturallyLandscape) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    answer = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    answer = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    answer = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                // ROTATION_0 lands here, as does any unexpected rotation value.
                default:
                    answer = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    answer = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    answer = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    answer = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    answer = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                // Reached only for a value other than the four Surface rotation constants.
                default:
                    answer = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }

        return answer;
    }

    /**
     * Returns the landscape or portrait orientation group for a given orientation.
     *
     * @param orientation an {@code int} matching one of the {@code ActivityInfo.SCREEN_ORIENTATION_*} landscape or
     *                    portrait constants
     * @return {@code 1} for landscape, {@code 0} for portrait
     * @throws IllegalArgumentException if the orientation is not a landscape or portrait orientation
     */
    public static int toOrientationGroup(int orientation) {
        // Only these four constants are accepted; sensor, user or unspecified orientations throw.
        final int[] orientations = new int[]{ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT};

        boolean validOrientation = false;
        for (int o : orientations) {
            if (orientation == o) {
                validOrientation = true;
                break;
            }
        }
        if (!validOrientation) {
            throw new IllegalArgumentException("Invalid orientation supplied: " + orientation);
        }

        // Example: REVERSE_LANDSCAPE gives 1 and REVERSE_PORTRAIT gives 0.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ? 1 : 0;
    }

}
