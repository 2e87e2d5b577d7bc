// Part of the loopback modem stand-in: the self-signed TLS certificate that its HTTPS ports present
// (the app trusts any modem certificate, as with the real modems; the certificate names the stand-in's
// address, as the modems' name theirs), made with the JDK's keytool into a temporary PKCS12 store. It takes
// any client certificate that an app presents: the modem itself tells the paired ones apart.
package standin

import java.io.File
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

internal object SelfSigned {
    private const val PASSWORD = "standin"

    private val contexts = java.util.concurrent.ConcurrentHashMap<String, SSLContext>()

    fun context(address: String): SSLContext = contexts.getOrPut(address) { make(address) }

    private fun make(address: String): SSLContext {
        val file = File.createTempFile("modem-standin", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "modem", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=modem.standin", "-ext", "SAN=ip:$address", "-validity", "365", "-storetype", "PKCS12", "-keystore", file.path,
            "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD.toCharArray()) }
        val anyClient = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
        }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, arrayOf(anyClient), null) }
    }
}
