/*
 * Provides a client TLS identity from a PKCS12 file in the app's files directory. On first access
 * the keystore property creates that file if it is absent, with a new RSA key pair and a
 * self-signed certificate, and then loads it. kmf builds key managers from that keystore, and
 * certificatePem exports its certificate as PEM text. Both lazies run once per process and the
 * file persists, so later runs reuse the same key pair.
 */
package it.ixdevex.centoottantasette.util

import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringWriter
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Random
import javax.net.ssl.KeyManagerFactory

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

object CertClientProvider {
    /**
     * The key entry is stored under this alias and certificatePem reads it back by the same name.
     * A file created under an earlier alias would make certificatePem return an empty string.
     */
    private const val ALIAS = "App Acme Modem"
    private const val FILENAME = "client_cert.p12"
    private const val API_PASSWORD = ""

    val keystore: KeyStore by lazy {
        val keystore: KeyStore = KeyStore.getInstance("PKCS12")
        var certFile = File(ContextProvider.ContextHolder.context?.filesDir, FILENAME)
        if (!certFile.exists()) {
            val keyPair = KeyPairGenerator.getInstance("RSA")
                .generateKeyPair()

            // take(64) cuts the whole CN value, including the 15-character "App Acme Modem "
            // prefix. A model name of 48 or more characters therefore leaves no room for the
            // random 0–9999 suffix.
            val subjectDN =
                "CN=${
                    "App Acme Modem ${Build.MODEL} ${
                        Random().nextInt(10000)
                    }".take(64)
                    },O=Acme Corp,L=Turin,ST=Italy,C=IT"

            val subject = X500Name(subjectDN)

            val serialNumber = BigInteger.valueOf(System.currentTimeMillis())
            // SimpleDateFormat parses these dates in the device's default time zone.
            val validityStart = SimpleDateFormat("dd/MM/yyyy").parse("01/01/2020")
            val validityEnd = SimpleDateFormat("dd/MM/yyyy").parse("31/12/2049")

            // Self-signed, with the DNS name acme.example as subject alternative name
            val contentSigner = JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private)
            // The subject is passed as the issuer too, which makes the certificate self-signed.
            val bcCert = JcaX509v3CertificateBuilder(subject, serialNumber, validityStart, validityEnd, subject, keyPair.public)
                .addExtension(Extension.subjectAlternativeName, false, GeneralNames(GeneralName(GeneralName.dNSName, "acme.example")))
                .build(contentSigner)

            val certificate = JcaX509CertificateConverter().getCertificate(bcCert)

            val password = API_PASSWORD.toCharArray()

            val generated = KeyStore.getInstance("PKCS12")
            // Loading with a null stream initialises an empty store, which setKeyEntry needs
            // before it can add an entry.
            generated.load(null, password)
            // The key is protected with the same password that kmf later passes to init, so the
            // two must stay equal.
            generated.setKeyEntry(ALIAS, keyPair.private, password, arrayOf(certificate))

            FileOutputStream(File(ContextProvider.ContextHolder.context?.filesDir, FILENAME)).use { fos ->
                generated.store(fos, password)
            }

            certFile = File(ContextProvider.ContextHolder.context?.filesDir, FILENAME)
        }
        val password = API_PASSWORD.toCharArray()
        // The store is always read back from the file, even right after generation, so both paths
        // give the same result.
        FileInputStream(certFile).use { fis -> keystore.load(fis, password) }
        keystore
    }

    val kmf: KeyManagerFactory by lazy {
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(keystore, API_PASSWORD.toCharArray())
        }
    }

    val certificatePem : String
        get() {
            val writer = StringWriter();
            var x509 : X509Certificate? = null;
            try {
                val cert = keystore.getCertificate(ALIAS)
                if (cert is X509Certificate) x509 = cert
            } catch (_: Exception) { }

            // The result is an empty string when the alias holds no X509 certificate or when the
            // lookup throws.
            if (x509 != null) {
                JcaPEMWriter(writer).use { it.writeObject(x509) }
            }
            return writer.toString()
        }
}
