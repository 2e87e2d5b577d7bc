package it.ixdevex.centoottantasette.server.response.modem;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import app.zte2.TclDiscovery;
import security.tls.TrustAllSocketFactory;

// Accepts every host name; each mode only reads a static field of its owner class.
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public AcceptAllHostnameVerifier(int i) {
        this.mode = i;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        switch (this.mode) {
            case 0:
                int state = FritzboxInfoFetcher.STATE;
                return true;
            case 1:
                X509TrustManager x509TrustManager = TrustAllSocketFactory.trustAllManager;
                return true;
            default:
                Object tclDiscovery = TclDiscovery.INSTANCE;
                return true;
        }
    }
}
