/*
 * Fetches the repeater's root page with an unauthenticated GET and takes the software version from
 * the text that follows "Release " in the returned HTML. Each call to execute builds a fresh
 * client and runs the request on the calling thread. Any exception is caught and only logged, so
 * this task never throws back to RepeaterManager, and a failed fetch still reaches the caller as a
 * success.
 */
package it.ixdevex.centoottantasette.repeater.task

import security.tls.TrustAllSocketFactory
import app.network.profiler.ProfilingInterceptor
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import arrow.core.Try
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request

class TechnicolorOWA0131(
    repeaterDevice: RepeaterDevice
) : RepeaterTask(repeaterDevice){

    val baseUrl: String = "https:/${repeaterDevice.ip}/"

    override fun execute() {

        // Client setup, the call and reading the body all sit inside the try. A null body gives
        // Success(null), and a non-2xx status still gives Success with whatever body came back.
        val res: Try<String?> = try {
            Try.Success(run {
                val clientBuilder = OkHttpClient.Builder()
                val timeout: Long = 15
                val timeUnit: TimeUnit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout, timeUnit)
                clientBuilder.readTimeout(timeout, timeUnit)
                clientBuilder.addInterceptor(ProfilingInterceptor())
                val sslSocketFactory: SSLSocketFactory = TrustAllSocketFactory.socketFactory
                val trustAllCertsManager: X509TrustManager = TrustAllSocketFactory.trustAllManager
                clientBuilder.sslSocketFactory(sslSocketFactory, trustAllCertsManager)
                val hostnameVerifier: HostnameVerifier = TrustAllSocketFactory.defaultConfig
                clientBuilder.hostnameVerifier(hostnameVerifier)
                val client: OkHttpClient = clientBuilder.build()

                val commandRequestBuilder = Request.Builder()
                commandRequestBuilder.url(baseUrl)

                val response = client.newCall(commandRequestBuilder.build())

                response.execute().body?.string()
            })
        } catch (e: Exception) {
            Try.Failure(e)
        }

        when (res) {
            is Try.Failure -> {
                // On failure the repeater is left untouched, including isAlreadyDiscovered.
                Timber.e("Failed to get response on $baseUrl")
            }
            is Try.Success -> {
                // A lazy match from just after "Release " up to the next "<", with both markers
                // left out of the result. Example: "Release 2.3.1</b>" gives "2.3.1". If there is
                // no match, the version is set to an empty string.
                val versionRegEx = Regex("(?<=Release ).+?(?=<)").find(res.value.orEmpty())
                repeater.softwareVersion = versionRegEx?.value.orEmpty()
                repeater.isAlreadyDiscovered = true
            }
        }
    }
}
