package com.valsafen.android.api.settings;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * SSL settings shared by every player of the application.
 */
public interface SslSettings {

    /**
     * Trusts the certificates of the given key store for the player's connections, from now on
     * and in later runs.
     */
    void setCustomKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException;
}
