/*
 * Builds the TLS pieces an HTTP client needs: a socket factory whose context uses one custom X509
 * trust manager, that manager on its own, and the platform's host-name verifier. The manager hands
 * each server chain to the platform's default trust manager, which it looks up anew on every
 * check, so server certificates pass or fail as they would by default. Client chains are not
 * checked here. The factory and the manager come from separate calls, so a caller that asks for
 * both gets two distinct manager objects that behave alike.
 */
package com.teltavia.basecomponet.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS set-up of RetrofitUtil's clients: certificates and host names are checked with the platform defaults.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the trust array holds only
            // the delegating manager built below.
            sslContext.init(null, new TrustManager[]{getX509TrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or a failed init, becomes an unchecked
            // exception, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    /**
     * The trust manager that the factory checks with; OkHttp clients take it beside the factory.
     */
    public static X509TrustManager getX509TrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A chain the default manager rejects throws CertificateException here, and the
                // handshake fails.
                getDefaultTrustManager().checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[]{};
            }
        };
    }

    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            // The first X509 manager among those returned is the one used.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup errors are rethrown as CertificateException so they fit checkServerTrusted's
            // signature and make the handshake fail rather than pass.
            throw new CertificateException(e);
        }
        // Reached only when the factory returns no X509 manager at all.
        throw new CertificateException("No default X509TrustManager");
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
