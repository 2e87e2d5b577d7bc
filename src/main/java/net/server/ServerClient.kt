package net.server

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import it.ixdevex.centoottantasette.util.CertClientProvider
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import security.tls.TrustAllSocketFactory

/**
 * A modem query: [decode] talks to the modem through its vendor protocol and builds the result;
 * [perform] runs it for the repository, which wraps it in a Single.
 */
abstract class ServerClient<T> {

    abstract fun decode(): Any?

    @Suppress("UNCHECKED_CAST")
    fun perform(): T = decode() as T

    /** GETs [url] from the modem (any certificate) and returns the body; an HTTP error throws. */
    fun get(url: String): String =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("${response.code} ${response.message}")
            response.body?.string().orEmpty()
        }

    /**
     * GETs [url] from the modem without a user login (pages such as the assurance widget that the
     * modem serves to its LAN) and returns the body; an HTTP error throws HttpErrorException with
     * its code, so that callers can tell a missing page (404) apart.
     */
    fun getWithDefaultCredentials(url: String): String =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw HttpErrorException(response.code)
            response.body?.string().orEmpty()
        }

    /**
     * POSTs the JSON [body] to [url] and returns the reply; with [clientCertificate] the connection
     * presents the app's client certificate (CertClientProvider), by which the gateway knows the
     * paired app. [user] names the gateway account of the caller; the transport does not send it. An HTTP
     * error throws HttpErrorException with its code (a 403 on 6699: the app is not paired).
     */
    fun post(url: String, body: String, user: String, clientCertificate: Boolean): String {
        val http = if (clientCertificate) certificateClient else client
        val request = Request.Builder().url(url)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        return http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw HttpErrorException(response.code)
            response.body?.string().orEmpty()
        }
    }

    /**
     * POSTs the form [parameters] to [url] with HTTP digest auth as [user]; a refused login throws
     * HttpErrorException(401), other failures the DiscoveryException of [stage].
     */
    fun postForm(url: String, parameters: Map<String, String?>, user: String, password: String, stage: String): String {
        val form = FormBody.Builder().apply { parameters.forEach { (k, v) -> add(k, v.orEmpty()) } }.build()
        val http = client.newBuilder().authenticator(DigestAuthenticator(Credentials(user, password))).build()
        try {
            http.newCall(Request.Builder().url(url).post(form).build()).execute().use { response ->
                if (response.code == 401) throw HttpErrorException(401)
                if (!response.isSuccessful) throw DiscoveryException.ErrorResponseException(response.code, lastCommand = stage)
                return response.body?.string().orEmpty()
            }
        } catch (e: SocketTimeoutException) {
            throw DiscoveryException.TimeoutException(stage)
        } catch (e: IOException) {
            throw DiscoveryException.EofException(stage)
        }
    }

    companion object {
        private val certificateClient: OkHttpClient by lazy {
            val context = SSLContext.getInstance("TLS")
            context.init(CertClientProvider.kmf.keyManagers, arrayOf(TrustAllSocketFactory.trustAllManager), SecureRandom())
            client.newBuilder().sslSocketFactory(context.socketFactory, TrustAllSocketFactory.trustAllManager).build()
        }

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
                .hostnameVerifier(AcceptAllHostnameVerifier(1))
                .build()
        }
    }
}
