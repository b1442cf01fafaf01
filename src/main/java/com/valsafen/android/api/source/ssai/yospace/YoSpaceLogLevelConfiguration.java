package com.valsafen.android.api.source.ssai.yospace;

/**
 * The YoSpaceLogLevelConfiguration class allows to enable/disable YoSpace debug logging.
 * <p>
 * Use builder object to setup YoSpaceLogLevelConfiguration.
 * </p>
 */

public class YoSpaceLogLevelConfiguration {

    /**
     * All six flags are final and set only by the private constructor, so a built configuration
     * cannot change afterwards.
     */
    private final boolean polling;
    private final boolean id3Tags;
    private final boolean parsing;
    private final boolean reports;
    private final boolean http;
    private final boolean rawXml;

    /**
     * Implementation of the Named Builder method.
     */
    public static class Builder {

        /**
         * These start as false (the Java default for boolean), which is why every setter documents
         * its log as disabled by default.
         */
        private boolean polling;
        private boolean id3Tags;
        private boolean parsing;
        private boolean reports;
        private boolean http;
        private boolean rawXml;

        /**
         * Entry point for a new {@link YoSpaceLogLevelConfiguration.Builder}.
         *
         * @return a builder object.
         */
        public static YoSpaceLogLevelConfiguration.Builder yoSpaceLogLevelConfiguration() {
            // Each call returns a new builder with every flag false. Builders are never shared
            // between callers.
            return new YoSpaceLogLevelConfiguration.Builder();
        }

        /**
         * Use this to enable or disable YoSpace Library Polling Log. Disabled by default.
         *
         * @param polling True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder polling(boolean polling) {
            // Each setter returns this so calls can be chained. Setting the same flag twice keeps
            // the last value.
            this.polling = polling;
            return this;
        }

        /**
         * Use this to enable or disable YoSpace Library ID3 Tags Log. Disabled by default.
         *
         * @param id3Tags True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder id3Tags(boolean id3Tags) {
            this.id3Tags = id3Tags;
            return this;
        }

        /**
         * Use this to enable or disable YoSpace Library Parsing Log. Disabled by default.
         *
         * @param parsing True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder parsing(boolean parsing) {
            this.parsing = parsing;
            return this;
        }

        /**
         * Use this to enable or disable YoSpace Library Reports Log. Disabled by default.
         *
         * @param reports True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder reports(boolean reports) {
            this.reports = reports;
            return this;
        }

        /**
         * Use this to enable or disable YoSpace Library Http Log. Disabled by default.
         *
         * @param http True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder http(boolean http) {
            this.http = http;
            return this;
        }

        /**
         * Use this to enable or disable YoSpace Library Raw Xml Log. Disabled by default.
         *
         * @param rawXml True for enabled and false for disabled.
         * @return a builder object.
         */
        public Builder rawXml(boolean rawXml) {
            this.rawXml = rawXml;
            return this;
        }

        /**
         * Build the requested {@link YoSpaceLogLevelConfiguration} object.
         *
         * @return an {@link YoSpaceLogLevelConfiguration} object.
         */
        public YoSpaceLogLevelConfiguration build() {
            // The argument order must match the constructor's parameter order. All six are
            // booleans, so swapping two would still compile and silently switch the wrong logs.
            // The builder stays usable after build(), and later changes to it do not affect
            // objects already built.
            return new YoSpaceLogLevelConfiguration(polling, id3Tags, parsing, reports, http, rawXml);
        }
    }

    /**
     * YoSpaceLogLevelConfiguration constructor.
     *
     * @param polling True for enabled Yospace Library Polling Log and false for disabled.
     * @param id3Tags True for enabled Yospace Library ID3 Tags Log and false for disabled.
     * @param parsing True for enabled Yospace Library Parsing Log and false for disabled.
     * @param reports True for enabled Yospace Library Reports Log and false for disabled.
     * @param http True for enabled Yospace Library Http Log and false for disabled.
     * @param rawXml True for enabled Yospace Library Raw Xml Log and false for disabled.
     */
    private YoSpaceLogLevelConfiguration(boolean polling, boolean id3Tags, boolean parsing,
                                       boolean reports, boolean http, boolean rawXml) {
        // The constructor is private, so Builder.build() is the only way to create an instance.
        this.polling = polling;
        this.id3Tags = id3Tags;
        this.parsing = parsing;
        this.reports = reports;
        this.http = http;
        this.rawXml = rawXml;
    }

    /**
     * Check Yospace Library Polling Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isPollingEnabled() {
        return polling;
    }

    /**
     * Check Yospace Library ID3 Tags Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isId3TagsEnabled() {
        return id3Tags;
    }

    /**
     * Check Yospace Library Parsing Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isParsingEnabled() {
        return parsing;
    }

    /**
     * Check Yospace Library Reports Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isReportsEnabled() {
        return reports;
    }

    /**
     * Check Yospace Library Http Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isHttpEnabled() {
        return http;
    }

    /**
     * Check Yospace Library Raw Xml Log enabled status
     *
     * @return True if enabled and false otherwise.
     */
    public boolean isRawXmlEnabled() {
        return rawXml;
    }
}
