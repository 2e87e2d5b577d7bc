/*
 * Verifies TLS host names by returning true for any name and session. The constructors store a
 * mode that picks the switch branch, and the no-argument one picks 0.
 */
package it.ixdevex.centoottantasette.server.response.modem;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import security.tls.TrustAllSocketFactory;

// Accepts every host name, in each mode (0: the FRITZ!Box fetcher's, 1: the trust-all factory's).
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * Chooses a branch in verify. Values other than 0 and 1 fall to the default branch, which
     * gives the same result.
     */
    public final int mode;

    public AcceptAllHostnameVerifier() {
        this(0);
    }

    public AcceptAllHostnameVerifier(int i) {
        this.mode = i;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                X509TrustManager x509TrustManager = TrustAllSocketFactory.trustAllManager;
                return true;
            default:
                return true;
        }
    }
}
