/*
 * Keeps ABR settings on the Java side and mirrors each setter into the JavaScript player by
 * running an assignment on player.abr. The getters return only the stored values and never read
 * back from JavaScript.
 */
package com.valsafen.android.internal.abr;

import android.support.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;

public class ABRImpl implements Abr {

    private static final String PLAYER_ABR_JS = "player.abr";

    private final JavaScript javascript;

    /**
     * Starts at 0 and is not sent to JavaScript until setTargetBuffer is called.
     */
    private int targetBuffer;

    @NonNull
    private AbrStrategyConfiguration strategyConfiguration;

    public ABRImpl(JavaScript javascript) {
        this.javascript = javascript;
        // This default is held only locally; the JavaScript side keeps its own strategy until
        // setAbrStrategy runs.
        this.strategyConfiguration = new AbrStrategyConfiguration.Builder().build();
    }

    @Override
    public int getTargetBuffer() {
        return targetBuffer;
    }

    @Override
    public void setTargetBuffer(int targetBuffer) {
        this.targetBuffer = targetBuffer;
        // For example, a value of 20 runs the script player.abr.targetBuffer = 20.
        this.javascript.execute(PLAYER_ABR_JS + ".targetBuffer = " + targetBuffer);
    }

    @NonNull
    @Override
    public AbrStrategyConfiguration getAbrStrategy() {
        return this.strategyConfiguration;
    }

    @Override
    public void setAbrStrategy(@NonNull AbrStrategyConfiguration strategy) {
        this.strategyConfiguration = strategy;
        this.javascript.execute(PLAYER_ABR_JS + ".strategy = " + ValsaFenSerializer.toJson(strategy));
    }
}
