// Stand-in for the Google Cast API's ApplicationMetadata.
package com.google.android.gms.cast;

/**
 * Describes the receiver application running on the device.
 */
public class ApplicationMetadata {

    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " (" + applicationId + ")";
    }
}
