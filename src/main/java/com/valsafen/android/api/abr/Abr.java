package com.valsafen.android.api.abr;

import android.support.annotation.NonNull;

/**
 * The adaptive bitrate settings of the player.
 */
public interface Abr {

    /**
     * @return The buffer the player aims for, in seconds.
     */
    int getTargetBuffer();

    void setTargetBuffer(int targetBuffer);

    @NonNull
    AbrStrategyConfiguration getAbrStrategy();

    void setAbrStrategy(@NonNull AbrStrategyConfiguration strategy);
}
