/*
 * Adds frame height, width and rate to the fields every Quality has.
 */
package com.valsafen.android.api.player.track.mediatrack.quality;

public interface VideoQuality extends Quality {

    int getHeight();

    int getWidth();

    double getFrameRate();
}
