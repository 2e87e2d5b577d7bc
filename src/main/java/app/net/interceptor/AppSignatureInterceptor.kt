/*
 * Adds two headers to every outgoing request: the app's package name and a hex SHA1 digest of its
 * first signing certificate. The digest is recomputed from the package manager on each request,
 * because signature is a getter with no cached field. If any step of reading it fails, the
 * certificate header is still sent, with an empty value.
 */
package app.net.interceptor

import android.content.Context
import android.content.pm.PackageManager
import it.ixdevex.centoottantasette.utils.ContextUtilsProvider
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AppSignatureInterceptor @Inject constructor(val appInfo: ContextUtilsProvider) : Interceptor {

    private val context: Context
        get() = appInfo.context as Context

    private val packageName: String
        get() = context.packageName

    // SHA1 of the first signing certificate, or null when it cannot be read
    private val signature: String?
        get() = try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
            // A single signer uses signingCertificateHistory and multiple signers use
            // apkContentsSigners; a null signingInfo gives an empty array, so the getter returns
            // null.
            val signatures = packageInfo.signingInfo?.run {
                if(!hasMultipleSigners())
                    signingCertificateHistory
                else
                    apkContentsSigners
            }.orEmpty()

            if (signatures.isEmpty()) null
            else signatures[0]
                ?.let {
                    it.toByteArray()
                        .inputStream()
                        .use { inputStream ->
                            val certFactory = CertificateFactory.getInstance("X509")
                            val x509Cert =
                                certFactory.generateCertificate(inputStream) as X509Certificate
                            // The digest covers the whole DER-encoded certificate, not only its
                            // key, despite the variable name below.
                            val messageDigest = MessageDigest.getInstance("SHA1")
                            val publicKey =
                                messageDigest.digest(x509Cert.encoded)
                            ContextUtilsProvider.toColonHex(publicKey)
                        }
                }
        } catch (e: Exception) {
            null
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = originalRequest.newBuilder().apply {
            addHeader("X-Android-Package", packageName)
            // Colons are stripped and letters lowercased, so an input such as AB:CD becomes abcd;
            // a null signature sends an empty header.
            addHeader("X-Android-Cert", signature?.run {
                replace(":", "").lowercase()
            } ?: "")
        }

        return chain.proceed(newRequest.build())
    }
}
