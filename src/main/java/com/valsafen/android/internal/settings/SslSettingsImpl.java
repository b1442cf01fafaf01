/*
 * Applies a custom key store to the application-wide SSLContext. This object holds only the
 * context used to look up that shared instance.
 */
package com.valsafen.android.internal.settings;

import android.content.Context;

import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.util.http.SSLContext;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * SSL settings kept in the application's shared SSLContext.
 */
public class SslSettingsImpl implements SslSettings {

    private final Context appContext;

    public SslSettingsImpl(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void setCustomKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // The shared instance is looked up on each call and gets the key store; the three checked
        // exceptions pass straight to the caller.
        SSLContext.getSharedInstance(appContext).setCustomKeyStore(keyStore);
    }
}
