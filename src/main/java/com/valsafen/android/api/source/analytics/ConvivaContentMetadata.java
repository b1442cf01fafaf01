/*
 * Describes the content being played for Conviva reporting, as an immutable value made through the
 * nested Builder. The builder requires only an asset name; every other field is optional and keeps
 * its Java default until its setter runs. The custom map is wrapped in a ReadOnlyMapString when it
 * is set, so the finished object exposes it only through that type. equals and hashCode cover all
 * nine fields, which lets ConvivaConfiguration compare its nested metadata by value.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Map;
import java.util.Objects;

public class ConvivaContentMetadata {

    private final String assetName;
    private final boolean live;
    private final int defaultBitrateKbps;
    private final String defaultResource;
    private final int duration;
    private final int encodedFrameRate;
    private final String applicationName;
    private final String viewerId;
    /**
     * Stays null unless the builder's custom setter was called, in which case getCustom also
     * returns null.
     */
    private final ReadOnlyMapString custom;


    private ConvivaContentMetadata(
            String assetName,
            boolean live,
            int defaultBitrateKbps,
            String defaultResource,
            int duration,
            int encodedFrameRate,
            String applicationName,
            String viewerId,
            ReadOnlyMapString custom
    ) {
        this.assetName = assetName;
        this.live = live;
        this.defaultBitrateKbps = defaultBitrateKbps;
        this.defaultResource = defaultResource;
        this.duration = duration;
        this.encodedFrameRate = encodedFrameRate;
        this.applicationName = applicationName;
        this.viewerId = viewerId;
        this.custom = custom;
    }

    public String getAssetName() {
        return assetName;
    }

    public boolean isLive() {
        return live;
    }

    public int getDefaultBitrateKbps() {
        return defaultBitrateKbps;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public int getDuration() {
        return duration;
    }

    public int getEncodedFrameRate() {
        return encodedFrameRate;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getViewerId() {
        return viewerId;
    }

    public ReadOnlyMapString getCustom() {
        return custom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so subclass instances never compare equal to this type.
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaContentMetadata that = (ConvivaContentMetadata) o;
        // Primitive fields are compared first with ==; reference fields go through Objects.equals,
        // which treats two nulls as equal, so optional fields left unset on both sides do not
        // break equality.
        return live == that.live &&
                defaultBitrateKbps == that.defaultBitrateKbps &&
                duration == that.duration &&
                encodedFrameRate == that.encodedFrameRate &&
                Objects.equals(assetName, that.assetName) &&
                Objects.equals(defaultResource, that.defaultResource) &&
                Objects.equals(applicationName, that.applicationName) &&
                Objects.equals(viewerId, that.viewerId) &&
                Objects.equals(custom, that.custom);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal metadata always hashes alike.
        return Objects.hash(assetName, live, defaultBitrateKbps, defaultResource, duration, encodedFrameRate, applicationName, viewerId, custom);
    }

    public static class Builder {
        private String assetName;
        private boolean live;
        private int defaultBitrateKbps;
        private String defaultResource;
        private int duration;
        private int encodedFrameRate;
        private String applicationName;
        private String viewerId;
        private ReadOnlyMapString custom;

        /**
         * Only the asset name is required; for example new Builder("x").build() yields live false,
         * bitrate, duration and frame rate 0, and null for the resource, application name, viewer
         * id and custom map.
         */
        public Builder(String assetName) {
            this.assetName = assetName;

        }

        public Builder live(boolean live) {
            this.live = live;
            return this;
        }

        public Builder defaultBitrateKbps(int defaultBitrateKbps) {
            this.defaultBitrateKbps = defaultBitrateKbps;
            return this;
        }

        public Builder defaultResource(String defaultResource) {
            this.defaultResource = defaultResource;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder encodedFrameRate(int encodedFrameRate) {
            this.encodedFrameRate = encodedFrameRate;
            return this;
        }

        public Builder applicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder viewerId(String viewerId) {
            this.viewerId = viewerId;
            return this;
        }

        public Builder custom(Map<String, String> custom) {
            // Wraps the caller's map in a new ReadOnlyMapString on every call, so a later call
            // replaces the earlier wrapper instead of merging into it.
            this.custom = new ReadOnlyMapString(custom);
            return this;
        }

        public ConvivaContentMetadata build() {
            // Passes the current builder fields without validation; the builder can be reused, and
            // each call yields a separate instance.
            return new ConvivaContentMetadata(assetName, live, defaultBitrateKbps, defaultResource, duration, encodedFrameRate, applicationName, viewerId, custom);
        }
    }
}
