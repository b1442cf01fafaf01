/*
 * An X509TrustManager that first asks the platform's default trust manager and falls back to one
 * built from a supplied KeyStore only when the default rejects a chain. Both delegates come from
 * the same factory helper, and passing a null KeyStore to it selects the system trust store. With
 * the no-argument constructor there is no fallback, and the class behaves like the default
 * manager. Accepted issuers are the combined lists of both delegates.
 */
package com.valsafen.android.internal.util.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    @NonNull
    private X509TrustManager defaultTrustManager;

    @Nullable
    private X509TrustManager customTrustManager;

    public CustomTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        // Both delegates are created eagerly, so a missing algorithm or an unusable KeyStore makes
        // construction fail rather than a later handshake.
        defaultTrustManager = createTrustManager(null);
        customTrustManager = createTrustManager(keyStore);
    }

    public CustomTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        defaultTrustManager = createTrustManager(null);
        customTrustManager = null;
    }

    private X509TrustManager createTrustManager(@Nullable KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The first X509 manager the factory returns is used, and any others are ignored.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("Unable to create trustmanager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String s) throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(chain, s);
        } catch (CertificateException defaultTMFailed) {
            // The default manager's failure is dropped here: if the custom manager also rejects
            // the chain, its exception is the one thrown.
            if (customTrustManager != null) {
                // check custom
                customTrustManager.checkClientTrusted(chain, s);
            } else {
                throw defaultTMFailed;
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String s) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, s);
        } catch (CertificateException defaultTMFailed) {
            // This is the same fallback as in checkClientTrusted: a server chain passes if either
            // the system store or the custom KeyStore accepts it.
            if (customTrustManager != null) {
                // check custom
                customTrustManager.checkServerTrusted(chain, s);
            } else {
                throw defaultTMFailed;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (customTrustManager == null) {
            return defaultTrustManager.getAcceptedIssuers();
        } else {
            return concat(defaultTrustManager.getAcceptedIssuers(), customTrustManager.getAcceptedIssuers());
        }
    }

    private static <T> T[] concat(T[] first, T[] second) {
        // copyOf sizes the result for both arrays and keeps the component type of first; for
        // example, 3 and 2 issuers give 5, with second copied starting at index 3.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
