/*
 * Checks that one global object serves the whole process, whatever context asks for it, and that a
 * key store set on its SSL settings decides whether the player's web view accepts an untrusted
 * certificate. Each test opens PlayerTheoActivity, finds the web view of its ValsaFenView and
 * hands that view's client an SslError built on a fixed self-signed certificate. It then records
 * whether the client proceeds or cancels. Process-wide singletons are cleared before and after
 * every test, and once in the middle of the second test to act as a later run.
 */
package com.valsafen.android;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.api.ValsaFenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import stub.App;
import stub.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The global instance and its SSL settings, seen through the certificate check of a
 * player's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class GlobalTest {

    /** A self-signed certificate that no platform trust store holds. */
    private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBUzCB+6ADAgECAggYPmAaX+VMzTAKBggqhkjOPQQDAjAeMRwwGgYDVQQDExNw\n"
            + "bGF5ZXItdGVzdC5leGFtcGxlMCAXDTAwMDEwMTA3NDQ0MFoYDzIwOTkxMjA3MDc0\n"
            + "NDQwWjAeMRwwGgYDVQQDExNwbGF5ZXItdGVzdC5leGFtcGxlMFkwEwYHKoZIzj0C\n"
            + "AQYIKoZIzj0DAQcDQgAEYP+Y3isscoJabI+tfp3DLoAyatGaf2xAKW330ceognOk\n"
            + "P3AlcwPdnIT41xCrsWiDI5NB9ejWsj3vNzpEWQCcOaMhMB8wHQYDVR0OBBYEFFJo\n"
            + "znUBEugawRuPbg3N7FVoKVNMMAoGCCqGSM49BAMCA0cAMEQCIFDjX+aO1Vqww9BS\n"
            + "8mHgIQGNFocPsw9NWZ/CIjvcFiEeAiB14x9ymBGlDQyD6bplMhilsPNTEdgxea1J\n"
            + "+ecmd8HQfQ==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Parsed afresh before each test; sslError and storeWithCertificate both use it.
     */
    private X509Certificate certificate;

    @After
    public void leaveNoSingletons() throws Exception {
        ProcessWide.reset();
    }

    @Before
    public void readCertificate() throws Exception {
        // Cleared first so that getSharedInstance builds a global for this test's application
        // instead of returning one made for an earlier test's.
        ProcessWide.reset();
        // PEM text is plain ASCII, so US-ASCII bytes are enough for the X.509 factory.
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
    }

    private WebView openPlayer() {
        Activity activity = App.open(new Intent(App.context(), PlayerTheoActivity.class)
                .putExtra("url", "https://media.example/live.m3u8"));
        return App.pageReady(App.firstOf(App.root(activity), ValsaFenView.class));
    }

    /** The web view meets the certificate with the given error; the answer its client gives. */
    private String sslError(WebView web, int error) {
        // A one-element array lets the anonymous handler write the answer that the method returns.
        // It stays "none" if the client calls neither proceed nor cancel.
        final String[] answer = {"none"};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // The client's callback is called directly with an error whose primary code is the one
        // given and whose certificate is the test one.
        Shadows.shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(error, new SslCertificate(certificate), "https://media.example/live.m3u8"));
        return answer[0];
    }

    private KeyStore storeWithCertificate() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null stream and password makes an empty store; an unloaded KeyStore throws
        // on setCertificateEntry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("media", certificate);
        return keyStore;
    }

    @Test
    public void customKeyStoreLetsPlayersTrustItsCertificate() throws Exception {
        WebView web = openPlayer();
        ValsaFenGlobal global = ValsaFenGlobal.getSharedInstance(App.context());
        // The application context and the web view's context give the same object, so the instance
        // is per process and not per context.
        assertSame(global, ValsaFenGlobal.getSharedInstance(web.getContext()));
        assertNull(global.getCache());
        // With no custom store, the self-signed certificate is refused.
        assertEquals("cancel", sslError(web, SslError.SSL_UNTRUSTED));

        // The new store works for the player that is already open, without reopening it.
        global.getSsl().setCustomKeyStore(storeWithCertificate());
        assertEquals("proceed", sslError(web, SslError.SSL_UNTRUSTED));
    }

    @Test
    public void laterRunRestoresKeyStoreButOtherErrorsStillCancel() throws Exception {
        // The store is set before a player exists, and then every singleton is cleared; the
        // proceed at the end shows that the setting comes back for the later run.
        ValsaFenGlobal.getSharedInstance(App.context()).getSsl().setCustomKeyStore(storeWithCertificate());
        ProcessWide.reset();

        WebView web = openPlayer();
        assertEquals("proceed", sslError(web, SslError.SSL_UNTRUSTED));
        // The store lifts only the untrusted error: an expired error for the same stored
        // certificate is still cancelled.
        assertEquals("cancel", sslError(web, SslError.SSL_EXPIRED));
    }
}
