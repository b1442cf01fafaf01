package com.valsafen.android.api.ui;

/**
 * Configuration of the player's controls, made with its Builder and sent to the script.
 */
public class UIConfiguration {

    private final String language;

    private UIConfiguration(String language) {
        this.language = language;
    }

    public static class Builder {
        private String language;

        /**
         * @param language The language of the player's controls, such as "en".
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public UIConfiguration build() {
            return new UIConfiguration(language);
        }
    }
}
