/*
 * Builds, once when the object first initializes, an SSLContext whose trust manager accepts every
 * certificate chain, and exposes that context's socket factory together with a hostname verifier
 * instance. Properties and the init block run in declaration order, so trustAllManager already
 * exists when init passes it to the context.
 */
package security.tls

import android.annotation.SuppressLint
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object TrustAllSocketFactory {
    // Accepts every certificate chain without checking it.
    @JvmField
    val trustAllManager = object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        // An empty array means no issuers are announced as accepted.
        override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
    }
    @JvmField
    val socketFactory: SSLSocketFactory

    @JvmField
    val defaultConfig = AcceptAllHostnameVerifier(1)

    init {
        // TLSv1.3 is tried first; the catch runs only when it is not available.
        val sslContext = try {
            SSLContext.getInstance("TLSv1.3")
        } catch (e: NoSuchAlgorithmException) {
            // Falls back to the last protocol the default context supports.
            SSLContext.getDefault().supportedSSLParameters.protocols
                .last()
                .let(SSLContext::getInstance)
        }

        // Null key managers leave key-manager choice to the installed providers; the context must
        // be initialized before its socketFactory is read.
        sslContext.init(null, arrayOf(trustAllManager), SecureRandom())
        socketFactory = sslContext.socketFactory
    }
}
