package com.valsafen.android.api.abr;

/**
 * The strategy the player uses to pick qualities, made with its Builder. It is serialized and sent
 * to the script as the player's ABR strategy; the default leaves the script's own strategy.
 */
public class AbrStrategyConfiguration {

    private AbrStrategyConfiguration() {
    }

    public static class Builder {

        public AbrStrategyConfiguration build() {
            return new AbrStrategyConfiguration();
        }
    }
}
