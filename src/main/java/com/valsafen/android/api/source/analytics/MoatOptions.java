/*
 * Configures the Moat analytics integration as an options map made through the nested Builder.
 * Only the partner code goes into the map, next to the integration entry the base class adds; the
 * namespace and the three flags live in transient fields, which Gson and Java serialization skip.
 * The builder needs the namespace and partner code up front, and its no-argument constructor
 * always throws.
 */
package com.valsafen.android.api.source.analytics;

import android.support.annotation.NonNull;

public class MoatOptions extends AnalyticsOptions {

    private static final String PARTNER_CODE = "partnerCode";
    /**
     * Transient, so these values are reached only through the getters and never appear in the
     * serialized map.
     */
    private transient boolean disableAdIdCollection = false;
    private transient boolean disableLocationServices = false;
    private transient boolean loggingEnabled = false;
    private transient String namespace;

    private MoatOptions() {
        super(AnalyticsIntegration.MOAT);
    }

    private MoatOptions(@NonNull String namespace, @NonNull String partnerCode,
                        boolean disableAdIdCollection, boolean disableLocationServices,
                        boolean loggingEnabled) {
        // Runs the private constructor first so the integration entry is in the map before the
        // partner code is added.
        this();
        this.namespace = namespace;
        put(PARTNER_CODE, partnerCode);
        this.disableAdIdCollection = disableAdIdCollection;
        this.disableLocationServices = disableLocationServices;
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isAdIdCollectionDisabled() {
        return disableAdIdCollection;
    }

    public boolean isLocationServicesDisabled() {
        return disableLocationServices;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public String getPartnerCode() {
        return (String) get(PARTNER_CODE);
    }

    public String getNamespace() {
        return namespace;
    }

    public static class Builder {

        private final String namespace;
        private String partnerCode;
        private boolean disableAdIdCollection = false;
        private boolean disableLocationServices = false;
        private boolean loggingEnabled = false;

        @Deprecated
        public Builder() {
            // Throws on every call, so code still using this constructor fails at once instead of
            // building options without a namespace.
            throw new IllegalArgumentException("MOAT analytics requires namespace to be set! Please use Builder(namespace) constructor!");
        }

        public Builder(String namespace, String partnerCode) {
            this.namespace = namespace;
            this.partnerCode = partnerCode;
        }

        @Deprecated
        public Builder setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder disableAdIdCollection(boolean disableAdIdCollection) {
            this.disableAdIdCollection = disableAdIdCollection;
            return this;
        }

        public Builder disableLocationServices(boolean disableLocationServices) {
            this.disableLocationServices = disableLocationServices;
            return this;
        }

        public Builder loggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public MoatOptions build() {
            // Each call creates a fresh MoatOptions from the builder's current fields.
            return new MoatOptions(namespace, partnerCode, disableAdIdCollection, disableLocationServices, loggingEnabled);
        }

    }
}
