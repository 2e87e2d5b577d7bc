package it.ixdevex.centoottantasette.server.zte

import android.annotation.SuppressLint
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import it.ixdevex.centoottantasette.util.CertClientProvider
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier as ModemHostnameVerifier
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class ZteNetwork(val credential: Pair<String, String>) {

    private val credentialAuth by lazy {
        Credentials(credential.first, credential.second)
    }

    @SuppressLint("CustomX509TrustManager")
    private val trustManager = object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(
            chain: Array<X509Certificate>, authType: String
        ) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(
            chain: Array<X509Certificate>, authType: String
        ) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    fun sendSoapRequest(url: String,   soapBody: String, authorization: String?): Pair<Int, String> {

        val reqBuilder = buildSoapHeaders(
            "urn:schemas-upnp-org:service:ConfigurationManagement:2#GetValues",
            authorization
        )


        val requestBody = soapBody.toRequestBody("text/xml".toMediaType())

        reqBuilder.url(url)
        reqBuilder.method("POST", requestBody)
        val request = reqBuilder.build()
        val response = buildClient().newCall(request).execute()
        val rawCode = response.code

        // On a 401 digest challenge, retry once with the computed Authorization header
        if (!response.isSuccessful && rawCode == 401) {
            val challenge = response.headers["WWW-Authenticate"]
            if (authorization == null && challenge != null) {
                val auth = DigestAuthenticator(credentialAuth).authenticate(null, response)
                val newHeader = auth?.headers?.firstOrNull { it.first == "Authorization" }?.second
                if (newHeader != null) {
                    response.close()
                    return sendSoapRequest(url, soapBody, newHeader)
                }
            }
        }
        val responseBody = response.body
        val responseText = responseBody?.string() ?: ""
        return Pair(rawCode, responseText)
    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun buildClient() = OkHttpClient.Builder().apply {
        retryOnConnectionFailure(true)
        hostnameVerifier(ModemHostnameVerifier(2))
        val sslContext = SSLContext.getInstance("TLSv1.3")
        val keyManagers = CertClientProvider.kmf.keyManagers
        sslContext.init(keyManagers, arrayOf<TrustManager>(trustManager), SecureRandom())
        val sslSocketFactory = sslContext.socketFactory
        this.sslSocketFactory(sslSocketFactory, trustManager)
    }.build()

    companion object{
        fun buildSoapHeaders(soapAction: String?,  authorization: String?): Request.Builder{
            val builder = Request.Builder()
            builder.addHeader("Content-Type", "text/xml; charset=utf-8")
            builder.addHeader("Accept", "*/*")
            builder.addHeader("Connection", "close")
            builder.addHeader("Cache-Control", "no-cache")
            if (soapAction != null) {
                builder.addHeader("SOAPAction", soapAction)
            }
            if (authorization != null) {
                builder.addHeader("Authorization", authorization)
            }
            return builder
        }
    }
}
