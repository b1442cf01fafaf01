// Stand-in for the Google Cast API's MediaLoadOptions.
package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * How a load starts: autoplay, start position (ms) and custom data for the receiver.
 */
public class MediaLoadOptions {

    private boolean autoplay = true;
    private long playPosition = 0L;
    private JSONObject customData;

    private MediaLoadOptions() {
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            // Hands back the builder's one instance, so later setters still change it; the Cast
            // API's build makes a new object.
            return options;
        }
    }
}
