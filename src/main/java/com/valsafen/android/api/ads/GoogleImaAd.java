package com.valsafen.android.api.ads;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * An ad played by the Google IMA integration, with the IMA metadata.
 */
public interface GoogleImaAd extends Ad {
    @Nullable
    String getAdSystem();

    @Nullable
    String getCreativeId();

    @Nullable
    List<String> getWrapperAdIds();

    @Nullable
    List<String> getWrapperAdSystems();

    @Nullable
    List<String> getWrapperCreativeIds();
}
