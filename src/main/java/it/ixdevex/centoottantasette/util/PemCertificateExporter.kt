/*
 * Reads the certificate stored under a fixed alias in CertClientProvider's keystore and renders it
 * as PEM text. A missing alias, a non-X509 entry or any lookup exception yields an empty string.
 */
package it.ixdevex.centoottantasette.util

import java.io.StringWriter
import java.security.KeyStore
import java.security.cert.X509Certificate
import org.bouncycastle.openssl.jcajce.JcaPEMWriter

object PemCertificateExporter {
	val keyStore by lazy { CertClientProvider.keystore }
	private val certificate: X509Certificate?
		get() = try {
			keyStore.getCertificate("App Acme Modem") as? X509Certificate
		} catch (e: Exception) {
			null
		}
	/**
	 * Computed once, on first access. Calling exportCertificatePem directly reads the keystore
	 * again each time.
	 */
	val certificatePEM by lazy { exportCertificatePem() }

	fun exportCertificatePem(): String {
		val pemWriter = StringWriter()
		val certificate = certificate
		if (certificate != null) {
			val jcaPemWriter = JcaPEMWriter(pemWriter)
			jcaPemWriter.writeObject(certificate)
			jcaPemWriter.flush()
			jcaPemWriter.close()
		}
		return pemWriter.toString()
	}
}
