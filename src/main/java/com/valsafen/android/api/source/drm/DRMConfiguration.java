package com.valsafen.android.api.source.drm;

/**
 * DRM settings of a source. It is read from and written to the script's JSON by field name.
 */
public class DRMConfiguration {

    private KeySystemConfiguration widevine;

    /**
     * @return The Widevine settings, or null.
     */
    public KeySystemConfiguration getWidevine() {
        return widevine;
    }

    /**
     * Settings of one key system.
     */
    public static class KeySystemConfiguration {

        private String licenseAcquisitionURL;

        /**
         * @return The URL license requests go to.
         */
        public String getLicenseAcquisitionURL() {
            return licenseAcquisitionURL;
        }
    }
}
