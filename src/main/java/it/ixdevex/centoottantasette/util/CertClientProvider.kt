package it.ixdevex.centoottantasette.util

import A9.A_2
import A9.C_2
import A9.l_2
import A9.n_2
import A9.p_2
import A9.q_2
import A9.r_2
import A9.x_2

import B3.e_2

import Z8.h_2

import android.os.Build

import c3.i_2

import f9.U_2
import f9.Z_2
import f9.f0_2
import f9.f_2
import f9.g_2
import f9.m0_2
import f9.n0_2
import f9.o_2
import f9.t_2
import f9.z_2

import ja.b_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.StringWriter
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Random
import java.util.Vector

import javax.net.ssl.KeyManagerFactory

import ka.d_2

import org.bouncycastle.cert.CertIOException
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jcajce.CompositePrivateKey
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.util.io.pem.PemGenerationException

object CertClientProvider {
    private const val ALIAS = "App Acme Modem"
    private const val FILENAME = "client_cert.p12"
    private const val API_PASSWORD = ""

    /**
     * Built on first access: if the PKCS12 file is missing, a fresh RSA key and a self-signed
     * certificate are generated and written, and then the file is always loaded from disk. If
     * generation throws, the lazy value stays unset and the next access tries again.
     */
    val keystore: KeyStore by lazy {
        val keystore: KeyStore = KeyStore.getInstance("PKCS12")
        // With a null context, File() treats the parent as absent, so the path resolves against
        // the process working directory.
        var certFile = File(ContextProvider.context?.filesDir, FILENAME)
        if (!certFile.exists()) {
            val keyPair = KeyPairGenerator.getInstance("RSA")
                .generateKeyPair()

            // Only the CN value is cut to 64 characters, the usual upper bound for a common name.
            // The random suffix from 0 to 9999 keeps devices of the same model apart most of the
            // time.
            val subjectDN =
                "CN=${
                    "App Acme Modem ${Build.MODEL} ${
                        Random().nextInt(10000)
                    }".take(64)
                    },O=Acme Corp,L=Turin,ST=Italy,C=IT"

            // Split the distinguished name into its relative distinguished names
            val style = y9.c_2.L
            // Starting at -1 makes the first token begin at index 0. An empty name starts at 0, so
            // the loop ends at once with no RDNs.
            var position = if (subjectDN.length < 1) 0 else -1
            val nameBuilder = A2.c_2()
            nameBuilder.e = Vector<Any?>()
            nameBuilder.c = style
            while (true) {
                var rdnToken: String? = null
                if (position < subjectDN.length) {
                    val start = position + 1
                    var escaped = false
                    var quoted = false
                    while (true) {
                        // A backslash hides the next character, and double quotes toggle a region
                        // where commas are ignored. Only a bare comma, or the end of the string,
                        // closes a token.
                        position++
                        if (position < subjectDN.length) {
                            val ch = subjectDN[position]
                            if (escaped) {
                                escaped = false
                                continue
                            }
                            if (ch == '"') {
                                quoted = !quoted
                                continue
                            }
                            if (quoted) {
                                continue
                            }
                            if (ch == '\\') {
                                escaped = true
                                continue
                            }
                            if (ch != ',') {
                                continue
                            }
                        } else if (escaped || quoted) {
                            // Reaching the end while still inside an escape or a quote means the
                            // name is malformed.
                            throw IllegalArgumentException("badly formatted directory string")
                        }
                        // The token runs from just after the previous comma up to, but not
                        // including, the current one. For "CN=a,O=b" this gives "CN=a" and then
                        // "O=b".
                        rdnToken = subjectDN.substring(start, position)
                        break
                    }
                }
                if (rdnToken == null) {
                    break
                }
                // A '+' outside quotes joins several attribute pairs into one RDN.
                if (rdnToken.indexOf('+') >= 0) {
                    // Multi-valued RDN: collect every type/value pair into one set
                    val multiTokenizer = z9.b_2(rdnToken, '+')
                    var attributeToken: String? = multiTokenizer.a()
                    if (attributeToken == null) {
                        throw IllegalArgumentException("badly formatted directory string")
                    }
                    if (multiTokenizer.c < rdnToken.length) {
                        val oids = Vector<t_2>()
                        val values = Vector<String>()
                        do {
                            val pairTokenizer = z9.b_2(attributeToken, '=')
                            val typeToken = l2.a_2.x(pairTokenizer, true)
                            val valueToken = l2.a_2.x(pairTokenizer, false)
                            val oid = style.I(typeToken.trim { it <= ' ' })
                            val value = l2.a_2.B(valueToken)
                            oids.addElement(oid)
                            values.addElement(value)
                            attributeToken = multiTokenizer.a()
                        } while (attributeToken != null)
                        val oidCount = oids.size
                        val oidArray = arrayOfNulls<t_2>(oidCount)
                        for (index in 0 until oidCount) {
                            oidArray[index] = oids.elementAt(index)
                        }
                        val valueCount = values.size
                        val valueArray = arrayOfNulls<String>(valueCount)
                        for (index in 0 until valueCount) {
                            valueArray[index] = values.elementAt(index)
                        }
                        val encodedValues = arrayOfNulls<f_2>(valueCount)
                        for (index in 0 until valueCount) {
                            encodedValues[index] = b9.c_2.E(oidArray[index], valueArray[index])
                        }
                        val attributes = arrayOfNulls<y9.a_2>(oidCount)
                        for (index in 0 until oidCount) {
                            attributes[index] = y9.a_2(oidArray[index], encodedValues[index])
                        }
                        val rdn = y9.b_2()
                        val attributeSet = n0_2(attributes)
                        attributeSet.v = -1
                        rdn.c = attributeSet
                        (nameBuilder.e as Vector<Any?>).addElement(rdn)
                    } else {
                        l2.a_2.n(style, nameBuilder, attributeToken)
                    }
                    continue
                }
                l2.a_2.n(style, nameBuilder, rdnToken)
            }
            val rdnList = nameBuilder.e as Vector<*>
            val rdnCount = rdnList.size
            val rdns = arrayOfNulls<y9.b_2>(rdnCount)
            for (index in 0 until rdnCount) {
                rdns[index] = rdnList.elementAt(index) as y9.b_2
            }
            val builderStyle = nameBuilder.c as b9.c_2
            val rdnCopy = y9.c_2(builderStyle, rdns).v.clone()
            val subject = y9.c_2(style, rdnCopy)
            subject.k = style

            // The serial is the creation time in milliseconds, so it is positive and unique per
            // generation, but two certificates made in the same millisecond would collide.
            val serialNumber = BigInteger.valueOf(System.currentTimeMillis())
            // SimpleDateFormat parses in the device's default time zone, so the validity bounds
            // shift with the zone set at generation time.
            val validityStart = SimpleDateFormat("dd/MM/yyyy").parse("01/01/2020")
            val validityEnd = SimpleDateFormat("dd/MM/yyyy").parse("31/12/2049")

            // Create the content signer for the private key
            val signerBuilder = la.a_2()
            val privateKey = keyPair.private
            val algorithmName = signerBuilder.a
            val signatureHelper = signerBuilder.b
            val contentSigner: ka.a_2 =
                if (privateKey is CompositePrivateKey && privateKey.algorithmIdentifier.p(q9.a_2.b)) {
                    try {
                        val privateKeys = privateKey.privateKeys
                        val algorithms = z_2.x(signerBuilder.c.e)
                        val count = algorithms.size()
                        val signatures = arrayOfNulls<Signature>(count)
                        var index = 0
                        while (index != algorithms.size()) {
                            val signature = signatureHelper.a(A9.a_2.j(algorithms.y(index)))
                            signatures[index] = signature
                            signature.initSign(privateKeys.get(index))
                            index++
                        }
                        // Chain one output stream per component signature
                        val firstStream = T9.a_2()
                        firstStream.c = signatures[0]
                        var stream: OutputStream = firstStream
                        var next = 1
                        while (next != count) {
                            val signatureStream = T9.a_2()
                            signatureStream.c = signatures[next]
                            val teeStream = Za.a_2()
                            teeStream.c = stream
                            teeStream.e = signatureStream
                            next++
                            stream = teeStream
                        }
                        i_2(signerBuilder, stream, signatures)
                    } catch (e: GeneralSecurityException) {
                        throw OperatorCreationException("cannot create signer: " + e.message, e)
                    }
                } else {
                    try {
                        val algorithmId: A9.a_2
                        if (la.a_2.d.contains(org.bouncycastle.util.f_2.e(algorithmName))) {
                            algorithmId = u9.b_2.j(privateKey.encoded).e
                        } else {
                            algorithmId = d_2.b(algorithmName)
                        }
                        signerBuilder.c = algorithmId
                        val signatureAlgorithm = signerBuilder.c
                        val signature = signatureHelper.a(signatureAlgorithm)
                        signature.initSign(privateKey)
                        h_2(signature, signatureAlgorithm)
                    } catch (e: GeneralSecurityException) {
                        throw OperatorCreationException("cannot create signer: " + e.message, e)
                    }
                }

            val keyInfo: x_2 = x_2.j(keyPair.public.encoded)

            // Self-signed v3 certificate: the subject is also the issuer
            val tbsGen = C_2()
            tbsGen.a = U_2(true, 0, o_2(2L))
            tbsGen.b = o_2(serialNumber)
            tbsGen.d = subject
            tbsGen.e = A_2(validityStart)
            tbsGen.f = A_2(validityEnd)
            tbsGen.g = subject
            tbsGen.h = keyInfo

            val extensionsGenerator = p_2()
            val extensionTable = extensionsGenerator.a
            val subjectAltName = n_2.H

            val issuerGenName = q_2()
            issuerGenName.e = 2
            issuerGenName.c = f0_2("acme.example")
            val san = r_2(issuerGenName)
            try {
                extensionsGenerator.a(subjectAltName, san)
            } catch (e: IOException) {
                throw CertIOException("cannot encode extension: " + e.message, e)
            }

            // The algorithm written inside the TBS part must match the outer signatureAlgorithm
            // added below; X.509 requires the two to be identical.
            tbsGen.c = contentSigner.b()
            if (!extensionsGenerator.b.isEmpty()) {
                val deltaDescriptorOid = n_2.Z
                if (extensionTable.containsKey(deltaDescriptorOid)) {
                    val deltaExtension = extensionTable.get(deltaDescriptorOid) as n_2
                    val parsedValue: Any? = deltaExtension.j()
                    val descriptor: l_2? = when {
                        parsedValue is l_2 -> parsedValue
                        parsedValue != null -> l_2(z_2.x(parsedValue))
                        else -> null
                    }
                    try {
                        extensionsGenerator.c(
                            deltaDescriptorOid,
                            deltaExtension.e,
                            descriptor!!.k(
                                tbsGen.a(),
                                extensionsGenerator.b()
                            )
                        )
                    } catch (e: IOException) {
                        throw IllegalStateException("unable to replace deltaCertificateDescriptor: " + e.message)
                    }
                }

                val extensions = extensionsGenerator.b()
                tbsGen.i = extensions
                val sanExtension = extensions.j(subjectAltName)
                if (sanExtension != null && sanExtension.e) {
                    tbsGen.j = true
                }
            }

            val bcCert = try {
                val tbsCertificate = tbsGen.a()
                val signatureAlgorithm = contentSigner.b()
                val stream: OutputStream = contentSigner.a()
                // The DER form of the TBS structure is what gets signed. The stream must be closed
                // before the signature is read.
                tbsCertificate.c().m(stream)
                stream.close()
                val sig = contentSigner.signature

                // The Certificate sequence is TBS, then algorithm, then signature value, and X.509
                // requires that order.
                val v = g_2()
                v.a(tbsCertificate)
                v.a(signatureAlgorithm)
                v.a(Z_2(sig, 0))

                X509CertificateHolder(A9.i_2.j(m0_2(v)))
            } catch (e: IOException) {
                throw IllegalArgumentException("cannot produce certificate signature", e)
            }

            val certificate = JcaX509CertificateConverter()
                .also {
                    it.a = e_2()
                }.getCertificate(bcCert)

            // The same password protects both the store and the key entry, and kmf reuses it. All
            // three must stay equal or loading and init will fail.
            val password = API_PASSWORD.toCharArray()

            val generated = KeyStore.getInstance("PKCS12")
            generated.load(null, password)
            generated.setKeyEntry(ALIAS, keyPair.private, password, arrayOf(certificate))

            // The store is written to disk first and then read back below, so a fresh run and a
            // later run load the key the same way.
            FileOutputStream(File(ContextProvider.context?.filesDir, FILENAME)).use { fos ->
                generated.store(fos, password)
            }

            certFile = File(ContextProvider.context?.filesDir, FILENAME)
        }
        val password = API_PASSWORD.toCharArray()
        keystore.load(FileInputStream(certFile), password)
        keystore
    }

    /**
     * The first access to this triggers keystore generation if needed.
     */
    val kmf: KeyManagerFactory by lazy {
        KeyManagerFactory.getInstance("X509").apply {
            init(keystore, API_PASSWORD.toCharArray())
        }
    }

    /**
     * Any failure to read the certificate, including a keystore that cannot be built, is
     * swallowed, and the result is an empty string.
     */
    val certificatePem : String
        get() {
            val writer = StringWriter();
            var x509 : X509Certificate? = null;
            try {
                val cert = keystore.getCertificate(ALIAS)
                if (cert is X509Certificate) x509 = cert
            } catch (_: Exception) { }

            if (x509 != null) {
                val b = b_2(writer)
                b.c = CharArray(64)
                try {
                    b.b(ja.a_2(ja.a_2.c(x509)))
                } catch (e : PemGenerationException) {
                    // The IOException is unwrapped so callers see the underlying I/O error rather
                    // than the PEM wrapper.
                    if (e.cause is IOException) {
                        throw e.cause as IOException
                    } else throw e
                }
                // Flush before reading the writer so buffered output is included in the returned
                // text.
                b.flush()
                b.close()
            }
            return writer.toString()
        }
}
