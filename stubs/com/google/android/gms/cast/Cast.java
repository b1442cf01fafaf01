// Stand-in for the Google Cast API's Cast class: its session listener and message callback types.
package com.google.android.gms.cast;

/**
 * Holds the listener types a CastSession calls.
 */
public final class Cast {

    private Cast() {
    }

    /**
     * Told about changes on the receiver device. Every method does nothing unless overridden.
     */
    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onActiveInputStateChanged(int activeInputState) {
        }

        public void onStandbyStateChanged(int standbyState) {
        }

        public void onVolumeChanged() {
        }
    }

    /**
     * Gets the messages the receiver sends on one namespace.
     */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
