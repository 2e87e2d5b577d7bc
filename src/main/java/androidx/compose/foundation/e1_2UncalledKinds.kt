package androidx.compose.foundation

import android.os.Build
import android.os.Bundle
import androidx.compose.material3.l3_2
import androidx.fragment.app.Fragment
import asn.Encodable
import asn.EncodableList
import asn.EncodedSet
import asn.IntegerValue
import asn.ListSequence
import asn.ObjectId
import asn.PaddedBitsValue
import asn.SequenceNode
import asn.TextString
import builders.ValueHolder
import certdata.AlgorithmId
import certdata.AltNameEntry
import certdata.AltNameList
import certdata.CertExtension
import certdata.DeltaDescriptor
import certdata.ExtensionsBuilder
import certdata.SignedCertificate
import certdata.SubjectKeyInfo
import certdata.TbsBuilder
import certdata.TimeValue
import composition.CompositionDefaults
import dispatch.DispatchDefaults
import kotlin.Function0
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment
import it.ixdevex.centoottantasette.util.ContextProvider
import naming.DistinguishedName
import naming.RdnEntry
import naming.TypeAndValue
import nameutil.NameParsing
import namestyle.NameStyle
import namestyle.NameTokenizer
import oids.CompositeOids
import org.bouncycastle.cert.CertIOException
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jcajce.CompositePrivateKey
import org.bouncycastle.operator.OperatorCreationException
import registry.RegistryDefaults
import signatureio.SignatureSink
import signer.AlgorithmLookup
import signer.CertSigner
import signerbuild.CompositeSigner
import signerbuild.SignerFactory
import signerbuild.SingleSigner
import streams.TeeStream
import unnamed.MessageText
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.net.DatagramSocket
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.ServiceConfigurationError
import java.util.Vector

/**
 * Kinds of e1_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; only LocalDefaults.kt calls them, for kind 0.
 */
object e1_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            1 -> DispatchDefaults.shared
            2 -> l3_2.a_2.a
            3 -> CompositionDefaults.value
            4 -> {
                val iterator = try {
                    // The iterator runs over an empty array, so the collected list is always
                    // empty. A failure while building it is rethrown as ServiceConfigurationError.
                    Arrays.asList(*emptyArray<coil3.util.c_2>()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                coil3.util.b_2.a(iterator.asSequence().toList())
            }
            7 -> {
                // The keystore is loaded from a PKCS12 file in filesDir. If the file is missing, a
                // key pair and a self-signed certificate are first generated and written there, so
                // later calls reuse the same key.
                val bcks = KeyStore.getInstance("PKCS12")
                val androidContext = ContextProvider.ContextHolder.context
                // With a null context the parent is null, and the file name is then resolved
                // against the working directory.
                var certFile = File(androidContext?.filesDir, "client_cert.p12")
                if (!certFile.exists()) {
                    val keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair()
                    // The suffix from nextInt(10000) is in 0..9999, so devices of the same model
                    // usually get different subject names.
                    val appName = (
                        "App Acme Modem " + Build.MODEL + " " + Random().nextInt(10000)
                    ).take(64)
                    val cn = androidx.compose.runtime.OutlinedAppHelpers.concat("CN=", appName, ",O=Acme Corp,L=Turin,ST=Italy,C=IT")
                    val style = DistinguishedName.defaultStyle

                    // Split the subject into RDNs on commas that are outside quotes and escapes
                    var index = if (cn.length < 1) 0 else -1
                    val builder = ValueHolder(3)
                    builder.values = Vector<Any?>()
                    builder.owner = style
                    while (true) {
                        var token: String? = null
                        if (index < cn.length) {
                            val start = index + 1
                            var escaped = false
                            var quoted = false
                            while (true) {
                                // Each pass resumes one past the previous comma. Reaching the end
                                // inside a quote or after a lone backslash is rejected.
                                index++
                                if (index < cn.length) {
                                    val ch = cn[index]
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
                                    throw IllegalArgumentException("badly formatted directory string")
                                }
                                // The comma is excluded from the token. At the end of input, index
                                // equals length and the rest is taken; the next outer pass then
                                // yields null and ends the loop.
                                token = cn.substring(start, index)
                                break
                            }
                        }
                        if (token == null) {
                            break
                        }
                        if (token.indexOf('+') >= 0) {
                            // Multi-valued RDN joined with '+'
                            val plusTokenizer = NameTokenizer(token, '+')
                            val firstPart = plusTokenizer.next()
                                ?: throw IllegalArgumentException("badly formatted directory string")
                            // The token may contain '+' that does not split it, leaving the
                            // position at the end after the first part. It is then handled as a
                            // single type=value pair.
                            if (plusTokenizer.position < token.length) {
                                val types = Vector<Any?>()
                                val values = Vector<Any?>()
                                var part: String? = firstPart
                                do {
                                    val pairTokenizer = NameTokenizer(part, '=')
                                    val typeText = NameParsing.readPart(pairTokenizer, true)
                                    val valueText = NameParsing.readPart(pairTokenizer, false)
                                    // Everything <= ' ' is trimmed from the type name before it is
                                    // looked up in the style.
                                    val oid = style.oidFor(typeText.trim { it <= ' ' })
                                    val value = NameParsing.unescape(valueText)
                                    types.addElement(oid)
                                    values.addElement(value)
                                    part = plusTokenizer.next()
                                } while (part != null)
                                val typeCount = types.size
                                // These arrays stay parallel: entry i pairs oids[i] with the value
                                // encoded for that same type.
                                val oids = arrayOfNulls<ObjectId>(typeCount)
                                for (i in 0 until typeCount) {
                                    oids[i] = types.elementAt(i) as ObjectId
                                }
                                val valueCount = values.size
                                val texts = arrayOfNulls<String>(valueCount)
                                for (i in 0 until valueCount) {
                                    texts[i] = values.elementAt(i) as String
                                }
                                val encodedValues = arrayOfNulls<Encodable>(valueCount)
                                for (i in 0 until valueCount) {
                                    encodedValues[i] = androidx.compose.runtime.l3_2.f2(texts[i], oids[i])
                                }
                                val entries = arrayOfNulls<TypeAndValue>(typeCount)
                                for (i in 0 until typeCount) {
                                    entries[i] = TypeAndValue(oids[i], encodedValues[i])
                                }
                                val rdnValues = builder.values as Vector<Any?>
                                val rdn = RdnEntry()
                                val set = EncodedSet(entries)
                                set.cachedLength = -1
                                rdn.values = set
                                rdnValues.addElement(rdn)
                            } else {
                                NameParsing.addSingle(style, builder, firstPart)
                            }
                            continue
                        }
                        NameParsing.addSingle(style, builder, token)
                    }
                    val rdnList = builder.values as Vector<*>
                    val rdnCount = rdnList.size
                    val rdns = arrayOfNulls<RdnEntry>(rdnCount)
                    for (i in 0 until rdnCount) {
                        rdns[i] = rdnList.elementAt(i) as RdnEntry
                    }
                    val builtStyle = builder.owner as NameStyle
                    // The array is cloned, so the final name does not share the array held by the
                    // intermediate DistinguishedName.
                    val clonedRdns = DistinguishedName(builtStyle, rdns).rdns.clone()
                    val name = DistinguishedName(style, clonedRdns)
                    name.style = style

                    // The serial is the creation time in milliseconds, so it is positive and grows
                    // with creation time.
                    val serialNumber = BigInteger.valueOf(System.currentTimeMillis())
                    // Fixed dates are used when the calendar cannot be read
                    val now = runCatching { Calendar.getInstance(Locale.ROOT).time }
                    val fallbackStart = SimpleDateFormat("dd/MM/yyyy").parse("01/01/2020")
                    val startDate = now.getOrElse { fallbackStart }
                    // Validity ends twenty years after creation. A certificate made in year Y
                    // expires on the same day in year Y+20.
                    val inTwentyYears = runCatching {
                        val calendar = Calendar.getInstance(Locale.ROOT)
                        calendar.add(Calendar.YEAR, 20)
                        calendar.time
                    }
                    val fallbackEnd = SimpleDateFormat("dd/MM/yyyy").parse("31/12/2049")
                    val endDate = inTwentyYears.getOrElse { fallbackEnd }

                    val signerFactory = SignerFactory()
                    val privateKey = keyPair.private
                    val isComposite = privateKey is CompositePrivateKey
                    val signatureSource = signerFactory.signatureSource
                    val contentSigner: CertSigner
                    // A composite key whose algorithm is the generic composite OID gets one
                    // Signature per component. Each is initialised with the private key at the
                    // same position. Any other key gets a single Signature.
                    if (isComposite &&
                        (privateKey as CompositePrivateKey).algorithmIdentifier.oid.isSame(CompositeOids.composite)
                    ) {
                        contentSigner = try {
                            val privateKeys = privateKey.privateKeys
                            val algorithms = SequenceNode.from(signerFactory.algorithmId.parameters)
                            val count = algorithms.size()
                            val signatures = arrayOfNulls<Signature>(count)
                            var position = 0
                            // privateKeys must have at least as many entries as there are
                            // algorithm parameters.
                            while (position != algorithms.size()) {
                                val signature = signatureSource.create(AlgorithmId.from(algorithms.elementAt(position)))
                                signatures[position] = signature
                                signature.initSign(privateKeys[position])
                                position++
                            }
                            val firstSignature = signatures[0]
                            val firstSink = SignatureSink()
                            var stream: OutputStream = firstSink
                            firstSink.signature = firstSignature
                            var next = 1
                            // Chain one sink per signature so every signature sees the same bytes
                            while (next != count) {
                                val nextSignature = signatures[next]
                                val sink = SignatureSink()
                                sink.signature = nextSignature
                                val tee = TeeStream()
                                tee.first = stream
                                tee.second = sink
                                next++
                                stream = tee
                            }
                            CompositeSigner(signerFactory, stream, signatures)
                        } catch (e: GeneralSecurityException) {
                            throw OperatorCreationException("cannot create signer: " + e.message, e)
                        }
                    } else {
                        contentSigner = try {
                            val nameOnlyAlgorithms = SignerFactory.nameOnlyAlgorithms
                            val algorithmName = signerFactory.algorithmName
                            // For algorithms listed as name-only, the identifier is looked up from
                            // the key's own algorithm name (for example "RSA") instead of the
                            // signer's name.
                            val algorithmId = if (nameOnlyAlgorithms.contains(org.bouncycastle.util.g_2.e(algorithmName))) {
                                AlgorithmLookup.find(privateKey.algorithm)
                            } else {
                                AlgorithmLookup.find(algorithmName)
                            }
                            // It is stored on the factory so that later reads of algorithmId match
                            // the Signature created here.
                            signerFactory.algorithmId = algorithmId
                            val signature = signatureSource.create(algorithmId)
                            signature.initSign(privateKey)
                            SingleSigner(signature, algorithmId)
                        } catch (e: GeneralSecurityException) {
                            throw OperatorCreationException("cannot create signer: " + e.message, e)
                        }
                    }

                    // Self-signed: issuer and subject are the same name
                    val publicKeyInfo = SubjectKeyInfo.from(keyPair.public.encoded)
                    val notBefore = TimeValue(startDate)
                    val notAfter = TimeValue(endDate)
                    val tbsBuilder = TbsBuilder()
                    tbsBuilder.serial = IntegerValue(serialNumber)
                    tbsBuilder.issuer = name
                    tbsBuilder.notBefore = notBefore
                    tbsBuilder.notAfter = notAfter
                    tbsBuilder.subject = name
                    tbsBuilder.publicKeyInfo = publicKeyInfo
                    val extensionsBuilder = ExtensionsBuilder()
                    val altNameOid = CertExtension.altNameOid
                    val altName = AltNameEntry()
                    // Tag 2 marks the entry as a DNS name in the X.509 GeneralName choice.
                    altName.tag = 2
                    altName.value = TextString("acme.example")
                    val altNames = AltNameList(altName)
                    try {
                        extensionsBuilder.add(altNameOid, altNames)
                    } catch (e: IOException) {
                        throw CertIOException(MessageText.withMessage(e, StringBuilder("cannot encode extension: ")), e)
                    }
                    // The certificate body must carry the same algorithm identifier as the outer
                    // signature, so both are taken from the signer.
                    val signatureAlgorithm = contentSigner.algorithmId()
                    tbsBuilder.signatureAlgorithm = signatureAlgorithm
                    // The alt name is always added above, so this branch always runs here.
                    if (!extensionsBuilder.order.isEmpty()) {
                        val deltaOid = CertExtension.deltaDescriptorOid
                        val deltaExtension = extensionsBuilder.byOid.get(deltaOid) as CertExtension?
                        if (deltaExtension != null) {
                            // Keep only the parts of the delta descriptor that differ from this certificate
                            val parsed = deltaExtension.parsedValue()
                            val descriptor = if (parsed != null) {
                                DeltaDescriptor(SequenceNode.from(parsed))
                            } else {
                                null
                            }
                            val tbsCertificate = tbsBuilder.build()
                            val currentExtensions = extensionsBuilder.build()
                            // This throws when the delta extension's value cannot be parsed.
                            val descriptorSerial = descriptor!!.serial
                            val descriptorAlgorithm = descriptor.signatureAlgorithm
                            // Fields equal to this certificate's own are dropped to null, so the
                            // descriptor carries only differences. Key info and signature are
                            // passed through unchanged.
                            val deltaAlgorithm =
                                if (descriptorAlgorithm != null && descriptorAlgorithm == tbsCertificate.signatureAlgorithm) null else descriptorAlgorithm
                            val descriptorIssuer = descriptor.issuer
                            val deltaIssuer =
                                if (descriptorIssuer != null && descriptorIssuer == tbsCertificate.issuer) null else descriptorIssuer
                            val descriptorValidity = descriptor.validity
                            val deltaValidity =
                                if (descriptorValidity != null && descriptorValidity == tbsCertificate.validity) null else descriptorValidity
                            val descriptorSubject = descriptor.subject
                            val deltaSubject =
                                if (descriptorSubject != null && descriptorSubject == tbsCertificate.subject) null else descriptorSubject
                            val descriptorKeyInfo = descriptor.publicKeyInfo
                            var descriptorExtensions = descriptor.extensions
                            if (descriptorExtensions != null) {
                                val filtered = ExtensionsBuilder()
                                val extensionOids = currentExtensions.order.elements()
                                var added = filtered.order
                                while (true) {
                                    val hasMore = extensionOids.hasMoreElements()
                                    added = filtered.order
                                    if (!hasMore) {
                                        break
                                    }
                                    val extensionOid = extensionOids.nextElement() as ObjectId
                                    // The delta descriptor itself is never copied. Other
                                    // extensions are kept only when the descriptor's version
                                    // differs from the current one.
                                    if (!CertExtension.deltaDescriptorOid.isSame(extensionOid)) {
                                        val extension = descriptorExtensions.find(extensionOid)
                                        if (extension != null) {
                                            val oid = extension.oid
                                            if (extension != currentExtensions.find(extensionOid)) {
                                                val byOid = filtered.byOid
                                                if (byOid.containsKey(oid)) {
                                                    throw IllegalArgumentException("extension $oid already added")
                                                }
                                                added.addElement(oid)
                                                byOid.put(oid, extension)
                                            }
                                        }
                                    }
                                }
                                // An empty filtered set becomes null, so no empty extensions block
                                // is encoded.
                                descriptorExtensions = if (added.isEmpty()) null else filtered.build()
                            }
                            val descriptorSignature = descriptor.signature
                            val replacement = DeltaDescriptor(
                                descriptorSerial,
                                deltaAlgorithm,
                                deltaIssuer,
                                deltaValidity,
                                deltaSubject,
                                descriptorKeyInfo,
                                descriptorExtensions,
                                descriptorSignature
                            )
                            try {
                                extensionsBuilder.replace(CertExtension.deltaDescriptorOid, deltaExtension.critical, replacement)
                            } catch (e: IOException) {
                                throw IllegalStateException(
                                    MessageText.withMessage(e, StringBuilder("unable to replace deltaCertificateDescriptor: "))
                                )
                            }
                        }
                        val builtExtensions = extensionsBuilder.build()
                        tbsBuilder.extensions = builtExtensions
                        val altNameExtension = builtExtensions.find(CertExtension.altNameOid)
                        if (altNameExtension != null && altNameExtension.critical) {
                            tbsBuilder.altNameCritical = true
                        }
                    }
                    val certificates: Array<X509Certificate?>
                    val holder: X509CertificateHolder
                    try {
                        val tbsCertificate = tbsBuilder.build()
                        // The signed bytes have to be exactly the encoding placed in the
                        // certificate, so this same tbsCertificate is both written to the signer
                        // and added to parts. Closing the stream precedes getSignature.
                        val signerStream = contentSigner.outputStream()
                        tbsCertificate.toPrimitive().writeTo(signerStream)
                        signerStream.close()
                        val signatureBytes = contentSigner.getSignature()
                        certificates = arrayOfNulls(1)
                        // The order body, algorithm, signature follows the X.509 Certificate
                        // SEQUENCE.
                        val parts = EncodableList(3)
                        parts.add(tbsCertificate)
                        parts.add(signatureAlgorithm)
                        // The 0 means no unused bits: the signature fills whole octets.
                        parts.add(PaddedBitsValue(0, signatureBytes))
                        val signed = SignedCertificate.from(ListSequence(parts))
                        holder = X509CertificateHolder(signed)
                    } catch (e: IOException) {
                        throw IllegalArgumentException("cannot produce certificate signature", e)
                    }
                    val pk = keyPair.private
                    val converter = JcaX509CertificateConverter()
                    converter.a = androidx.compose.foundation.text.input.internal.ModemFieldHelpers()
                    certificates[0] = converter.getCertificate(holder)
                    // An empty password protects both the key entry and the store, matching the
                    // empty password used by the load below.
                    val pass = CharArray(0)
                    val bcks2 = KeyStore.getInstance("PKCS12")
                    // Loading from null initialises an empty keystore, which setKeyEntry requires.
                    bcks2.load(null, pass)
                    bcks2.setKeyEntry("App Acme Modem", pk, pass, certificates)
                    val androidContext2 = ContextProvider.ContextHolder.context
                    val file2 = File(androidContext2?.filesDir, "client_cert.p12")
                    FileOutputStream(file2).use { fileOut ->
                        bcks2.store(fileOut, pass)
                    }
                    val androidContext3 = ContextProvider.ContextHolder.context
                    // The path is resolved again so the load below reads the file just written.
                    certFile = File(androidContext3?.filesDir, "client_cert.p12")
                }
                val emptyPassword = "".toCharArray()
                FileInputStream(certFile).use { input ->
                    bcks.load(input, emptyPassword)
                }
                bcks
            }
        // From e1_2 (InstanceFactory.kt), moved here later (unchanged): kinds 0 (run only from LocalDefaults.kt, a library
        // copy out of the build), 6 and the else kind.
            0 -> d1_2()
            6 -> RegistryDefaults.instance
            99 /* the else kind */ -> {
                val clientSocket = DatagramSocket()
                // Receive calls give up after 5000 ms with SocketTimeoutException instead of
                // blocking forever.
                clientSocket.soTimeout = 5000
                clientSocket
            }
        else -> null
    }
}
