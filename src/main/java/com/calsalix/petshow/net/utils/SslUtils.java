/*
 * Reads each named asset as an X.509 certificate into an empty in-memory key store, under the
 * aliases cert0, cert1 and so on. It builds trust managers from that store alone, so the returned
 * TLS factory trusts those certificates and not the system ones.
 */
package com.calsalix.petshow.net.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds a socket factory that trusts the given certificate files from the app's assets.
 */
public class SslUtils {

    /**
     * Returns null when no certificate is given or one can't be read.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context, String[] certificates) {
        if (context == null || certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                try (InputStream in = context.getAssets().open(certificates[i])) {
                    // Index-based aliases keep every certificate; reusing an alias would replace
                    // the earlier entry.
                    keyStore.setCertificateEntry("cert" + i, certificateFactory.generateCertificate(in));
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom means
            // the default one is used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
