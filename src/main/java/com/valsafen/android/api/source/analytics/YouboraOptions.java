/*
 * Builds Youbora options as a map holding the integration entry, an optional accountCode entry and
 * any entries the caller adds through the builder.
 */
package com.valsafen.android.api.source.analytics;

import java.util.Map;

public class YouboraOptions extends AnalyticsOptions {
    private YouboraOptions() {
        super(AnalyticsIntegration.YOUBORA);
    }

    public YouboraOptions(String accountCode) {
        this();
        put("accountCode", accountCode);
    }

    public static class Builder {
        private YouboraOptions options;

        public Builder() {
            options = new YouboraOptions();
        }

        public Builder(String accountCode) {
            options = new YouboraOptions(accountCode);
        }

        public static Builder youboraOptions() {
            return new Builder();
        }

        public static Builder youboraOptions(String accountCode) {
            return new Builder(accountCode);
        }

        public Builder put(String key, String value) {
            // Writes straight into the instance that build returns, so entries added after build
            // still change that same object.
            options.put(key, value);
            return this;
        }

        public Builder put(String key, Map<String, String> value) {
            options.put(key, value);
            return this;
        }

        public YouboraOptions build() {
            // Returns the same object on every call rather than a new one, so repeated builds
            // share one map.
            return options;
        }
    }
}
