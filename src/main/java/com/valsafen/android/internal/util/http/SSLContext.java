/*
 * Keeps one app-wide TLS setup, a socket factory and the X509 trust manager behind it, which are
 * replaced together whenever a key store is applied. Construction starts from the platform default
 * factory and then tries to restore a key store saved as two files, the store bytes and its type
 * name, under the app's files directory. setCustomKeyStore applies a store and then saves it in
 * that same pair of files for the next construction.
 */
package com.valsafen.android.internal.util.http;

import android.content.Context;
import android.util.Log;

import com.valsafen.android.internal.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Internal class for keeping SSL settings per application.
 *
 */
public class SSLContext {

    private static String TAG = SSLContext.class.getSimpleName();

    private static SSLContext singleton;

    private final File persistentKeyStoreFile;
    private final File persistentKeyStoreTypeFile;

    private final Context appContext;

    private SSLSocketFactory socketFactory;
    private X509TrustManager x509TrustManager;

    /**
     * The file paths are set before loadPersistedKeyStore runs, because it needs them and may
     * replace the default factory and trust manager assigned here.
     */
    public SSLContext(Context applicationContext) {
        this.appContext = applicationContext;
        this.socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        this.persistentKeyStoreFile = createKeyStoreFile();
        this.persistentKeyStoreTypeFile = createKeyStoreTypeFile();

        try {
            x509TrustManager = new CustomTrustManager();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // On failure the trust manager stays null and only a debug line is logged, until a
            // later key store load replaces it.
            Log.d(TAG, "Failed to initialise SSLContext");
        }
        loadPersistedKeyStore();
    }

    /**
     * The type name is read before the store bytes because KeyStore.getInstance needs it first.
     * It is loaded with the empty password it was stored with; a null one would leave out the
     * certificates of a PKCS12 store.
     */
    private void loadPersistedKeyStore() {
        // Only load a persisted keystore if one of its files exists
        if (persistentKeyStoreTypeFile.exists() || persistentKeyStoreFile.exists()) {
            // If only one of the two files exists, opening the missing one throws an IOException,
            // and the defaults are kept.
            ObjectInputStream typeInput = null;
            FileInputStream storeInput = null;
            try {
                typeInput = new ObjectInputStream(new FileInputStream(persistentKeyStoreTypeFile));
                // readUTF pairs with the writeUTF in persistKeyStore.
                KeyStore newKeyStore = KeyStore.getInstance(typeInput.readUTF());
                storeInput = new FileInputStream(persistentKeyStoreFile);
                newKeyStore.load(storeInput, new char[0]);

                // Add previously added certificates to x509TrustManager
                initFromKeyStore(newKeyStore);
            } catch (IOException e) {
                // No readable persisted keystore; keep the defaults
            } catch (KeyManagementException | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(typeInput);
                StreamUtils.closeQuietly(storeInput);
            }
        }
    }

    private File createKeyStoreFile() {
        // mkdirs creates the shared folder on first use; its false result when the folder already
        // exists is ignored.
        File keyStoreFile = new File(appContext.getFilesDir() + "/theostorage/sslContextKeyStore.ks");
        keyStoreFile.getParentFile().mkdirs();
        return keyStoreFile;
    }

    private File createKeyStoreTypeFile() {
        File keyStoreTypeFile = new File(appContext.getFilesDir() + "/theostorage/sslContextKeyStoreType.ks");
        keyStoreTypeFile.getParentFile().mkdirs();
        return keyStoreTypeFile;
    }

    /**
     * The first non-null context fixes the instance; later contexts are ignored, and null is
     * returned only while no instance exists yet.
     */
    public static synchronized SSLContext getSharedInstance(Context context) {
        if (singleton == null) {
            if (context == null) {
                return null;
            }
            singleton = new SSLContext(context);
        }
        return singleton;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return x509TrustManager;
    }

    /**
     * The store is applied first, so a store that fails TLS setup throws before anything is saved;
     * save errors are only printed, which leaves the new setup active but unsaved.
     */
    public void setCustomKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        initFromKeyStore(keyStore);
        persistKeyStore(keyStore);
    }

    /**
     * The TLS context gets only the new trust manager, no key managers and the default random
     * source; if getInstance or init throws, x509TrustManager is already replaced while
     * socketFactory keeps its old value.
     */
    private void initFromKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        x509TrustManager = new CustomTrustManager(keyStore);
        final TrustManager[] trustManagers = new TrustManager[] { x509TrustManager };
        javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, null);
        socketFactory = sslContext.getSocketFactory();
    }

    /**
     * The store file is written before the type file, with the same empty password used when
     * loading (a JKS store takes no null password).
     */
    private void persistKeyStore(KeyStore keyStore) {
        OutputStream storeOutputStream = null;
        ObjectOutputStream typeOutputStream = null;
        try {
            storeOutputStream = new FileOutputStream(persistentKeyStoreFile);
            // If this write throws, the type file is not rewritten and any earlier type name stays
            // on disk.
            keyStore.store(storeOutputStream, new char[0]);

            typeOutputStream = new ObjectOutputStream(new FileOutputStream(persistentKeyStoreTypeFile));
            typeOutputStream.writeUTF(keyStore.getType());
            // Closing here flushes the buffered string to the file; the finally block closes the
            // same stream again.
            typeOutputStream.close();

        } catch (KeyStoreException | NoSuchAlgorithmException | IOException | CertificateException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(storeOutputStream);
            StreamUtils.closeQuietly(typeOutputStream);
        }
    }
}
