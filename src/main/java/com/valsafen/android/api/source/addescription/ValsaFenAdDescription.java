package com.valsafen.android.api.source.addescription;

import android.support.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Describes a ValsaFen ad.
 */
public class ValsaFenAdDescription extends AdDescription {

    /**
     * Builder for ValsaFenAdDescription. Unset fields stay null.
     */
    public static class Builder {
        public static Builder adDescription() {
            return new Builder();
        }

        public static Builder adDescription(String sources) {
            // Shortcut for a builder with only the sources set.
            return adDescription().source(sources);
        }

        private String sources;
        private String skipOffset;
        private String timeOffset;

        /**
         * The singular name sets the sources string; repeated calls replace it rather than add to
         * it.
         */
        public Builder source(String sources) {
            this.sources = sources;
            return this;
        }

        public Builder skipOffset(String skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }

        public Builder timeOffset(String timeOffset) {
            this.timeOffset = timeOffset;
            return this;
        }

        public ValsaFenAdDescription build() {
            // Passes values unchecked; a null sources string is accepted.
            return new ValsaFenAdDescription(sources, skipOffset, timeOffset);
        }
    }

    private final String sources;
    private final String skipOffset;
    private final String timeOffset;

    /**
     * Creates a {@code ValsaFenAdDescription} with the ValsaFen-specific ad description.
     *
     * @param sources The ValsaFen-specific ad description.
     */
    public ValsaFenAdDescription(String sources) {
        // Leaves both skipOffset and timeOffset null.
        this(sources, null, null);
    }

    /**
     * Creates a {@code ValsaFenAdDescription} with the ValsaFen-specific ad description with the given skipOffset.
     *
     * @param sources    The ValsaFen-specific ad description.
     * @param skipOffset A time on the content timeline, in the form HH:MM:SS(.sss), HH:MM or float (in seconds) in which the {@code skipping} event is fired.
     * @param timeOffset When and how often the video ads should be marked in the timeline as an ad-break.
     */
    public ValsaFenAdDescription(String sources, @Nullable String skipOffset, @Nullable String timeOffset) {
        // Fixes the integration type to STANDARD for every instance.
        super(AdIntegration.STANDARD);
        this.sources = sources;
        // Stored as given; the HH:MM:SS(.sss), HH:MM or seconds format is not checked here.
        this.skipOffset = skipOffset;
        this.timeOffset = timeOffset;
    }

    /**
     * @return The ValsaFen-specific ad description.
     */
    public String getSources() {
        return sources;
    }

    /**
     * @return A time on the content timeline, in the form HH:MM:SS(.sss), HH:MM or float (in seconds) in which the {@code skipping} event is fired.
     */
    @Nullable
    public String getSkipOffset() {
        return skipOffset;
    }

    /**
     * @return When and how often the video ads should be marked in the timeline as an ad-break
     */
    @Nullable
    public String getTimeOffset() {
        return timeOffset;
    }
}
