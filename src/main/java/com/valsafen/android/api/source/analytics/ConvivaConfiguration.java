/*
 * Holds one immutable set of Conviva session settings, made through the nested Builder. The
 * builder takes the customer key and content metadata up front, optional setters fill the
 * heartbeat interval, gateway URL and manual session control, and build hands every field to the
 * private constructor. The integration is fixed to CONVIVA, so getIntegration needs no map lookup,
 * unlike the map-backed options classes. equals and hashCode cover every field, including the
 * nested metadata, so two configurations built from equal inputs compare equal.
 */
package com.valsafen.android.api.source.analytics;

import java.util.Objects;

public class ConvivaConfiguration implements AnalyticsDescription {

    private final AnalyticsIntegration integration;
    private final String customerKey;
    private final ConvivaContentMetadata contentMetadata;
    private final int heartbeatInterval;
    private final String gatewayUrl;
    private final boolean manualSessionControl;

    private ConvivaConfiguration(
            String customerKey,
            ConvivaContentMetadata contentMetadata,
            int heartbeatInterval,
            String gatewayUrl,
            boolean manualSessionControl) {

        // Set here rather than passed in, so every instance built through the Builder reports
        // CONVIVA.
        this.integration = AnalyticsIntegration.CONVIVA;
        this.customerKey = customerKey;
        this.contentMetadata = contentMetadata;
        this.heartbeatInterval = heartbeatInterval;
        this.gatewayUrl = gatewayUrl;
        this.manualSessionControl = manualSessionControl;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public ConvivaContentMetadata getContentMetadata() {
        return contentMetadata;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public boolean isManualSessionControl() {
        return manualSessionControl;
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaConfiguration that = (ConvivaConfiguration) o;
        return heartbeatInterval == that.heartbeatInterval &&
                manualSessionControl == that.manualSessionControl &&
                integration == that.integration &&
                Objects.equals(customerKey, that.customerKey) &&
                Objects.equals(contentMetadata, that.contentMetadata) &&
                Objects.equals(gatewayUrl, that.gatewayUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal configurations always produce
        // equal hash codes.
        return Objects.hash(integration, customerKey, contentMetadata, heartbeatInterval, gatewayUrl, manualSessionControl);
    }

    public static class Builder {
        private String customerKey;
        private ConvivaContentMetadata contentMetadata;
        /**
         * Unset values keep Java defaults: 0 for the interval, null for the gateway URL and false
         * for manual session control, and build passes them through unchecked.
         */
        private int heartbeatInterval;
        private String gatewayUrl;
        private boolean manualSessionControl;

        public Builder(String customerKey,
                       ConvivaContentMetadata contentMetadata) {
            this.customerKey = customerKey;
            this.contentMetadata = contentMetadata;
        }

        public Builder heartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public Builder gatewayUrl(String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
            return this;
        }

        public Builder manualSessionControl(boolean manualSessionControl) {
            this.manualSessionControl = manualSessionControl;
            return this;
        }

        public ConvivaConfiguration build() {
            // Nothing is validated here, so a null customer key or metadata given to the builder
            // constructor is stored as is; each call creates a new instance, so one builder can
            // produce several configurations.
            return new ConvivaConfiguration(customerKey, contentMetadata, heartbeatInterval, gatewayUrl, manualSessionControl);
        }
    }
}
