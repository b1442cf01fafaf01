package com.valsafen.android.api.ads;

/**
 * An ad shown next to the player along with another ad.
 */
public interface CompanionAd {
    String getAdSlotId();

    String getAltText();

    String getClickThrough();

    int getHeight();

    String getResourceURI();

    int getWidth();

    String getType();
}
