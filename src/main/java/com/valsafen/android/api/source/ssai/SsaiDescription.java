package com.valsafen.android.api.source.ssai;

/**
 * Describes the server-side ad insertion of a source; subclasses hold the fields of their
 * integration.
 */
public abstract class SsaiDescription {

    /**
     * Sent to the script with the rest of the description.
     */
    private final SsaiIntegration integration;

    protected SsaiDescription(SsaiIntegration integration) {
        this.integration = integration;
    }
}
