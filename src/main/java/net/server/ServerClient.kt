package net.server

import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import security.tls.TrustAllSocketFactory

/**
 * A modem query: [decode] talks to the modem through its vendor protocol and builds the result
 * (the drivers that name it [discover] override that instead); [perform] runs it for the
 * repository, which wraps it in a Single.
 */
abstract class ServerClient<T> {

    open fun decode(): Any? = discover()

    open fun discover(): Any? = throw UnsupportedOperationException(javaClass.name + " reads through decode()")

    @Suppress("UNCHECKED_CAST")
    fun perform(): T = decode() as T

    /** GETs [url] from the modem (any certificate) and returns the body; an HTTP error throws. */
    fun get(url: String): String =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("${response.code} ${response.message}")
            response.body?.string().orEmpty()
        }

    companion object {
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
