package com.valsafen.android.api.source.ssai;

import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;

/**
 * Options can be provided for the YoSpace SSAI integration.
 * @see SsaiDescription
 */
public class YoSpaceDescription extends SsaiDescription {

    private final StreamType streamType;
    private final YoSpaceLogLevelConfiguration logLevel;

    /**
     * The integration is fixed to YOSPACE. Only Builder constructs instances.
     */
    private YoSpaceDescription(StreamType streamType, YoSpaceLogLevelConfiguration logLevel) {
        super(SsaiIntegration.YOSPACE);
        this.streamType = streamType;
        this.logLevel = logLevel;
    }

    /**
     * @return Specifies the type of the stream.
     */
    public StreamType getStreamType() {
        return streamType;
    }

    /**
     * @return {@code YoSpaceLogLevelConfiguration}.
     */
    public YoSpaceLogLevelConfiguration getLogLevel() {
        return this.logLevel;
    }

    /**
     * A builder for the {@code YoSpaceDescription} class.
     */
    public static class Builder {

        /**
         * Without setter calls, the stream type is LIVE and the log level comes from a default
         * YoSpaceLogLevelConfiguration builder.
         */
        private StreamType streamType = StreamType.LIVE;
        private YoSpaceLogLevelConfiguration logLevel = new YoSpaceLogLevelConfiguration.Builder().build();

        /**
         * For constructing a new builder.
         *
         * @return New instance of {@link Builder}.
         */
        public static Builder yoSpaceDescription() {
            return new Builder();
        }

        /**
         * @param streamType One of {@link StreamType} values.
         * @return This builder.
         */
        public Builder streamType(StreamType streamType) {
            this.streamType = streamType;
            return this;
        }

        /**
         * @param logLevel The log level configuration.
         * @return This builder.
         */
        public Builder logLevel(YoSpaceLogLevelConfiguration logLevel) {
            // A null argument is stored as given and is not replaced by the default.
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Constructs a new {@link YoSpaceDescription}.
         *
         * @return {@link YoSpaceDescription} constructed by this {@link Builder}.
         */
        public YoSpaceDescription build() {
            // Each call creates a new description, but the logLevel object is shared by every
            // description built from this builder.
            return new YoSpaceDescription(streamType, logLevel);
        }

    }
}
