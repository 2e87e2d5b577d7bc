package it.ixdevex.centoottantasette.repeater.task

import O6.b_2
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.utils.Try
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

    override fun discover() {

        val res: Try<String?> = try {
            Try.Success(run {
                val clientBuilder = OkHttpClient.Builder()
                val timeout: Long = 15
                val timeUnit: TimeUnit = TimeUnit.SECONDS
                clientBuilder.b(timeout, timeUnit)
                clientBuilder.c(timeout, timeUnit)
                clientBuilder.a(I6.a_2())
                val sslSocketFactory: SSLSocketFactory = b_2.b
                val trustAllCertsManager: X509TrustManager = b_2.a
                clientBuilder.sslSocketFactory(sslSocketFactory, trustAllCertsManager)
                val hostnameVerifier: HostnameVerifier = b_2.c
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
                jb.a_2.a.e("Failed to get response on $baseUrl")
            }
            is Try.Success -> {
                val versionRegEx = Regex("(?<=Release ).+?(?=<)").find(res.value.orEmpty())
                trigger.softwareVersion = versionRegEx?.value.orEmpty()
                trigger.isAlreadyDiscovered = true
            }
        }
    }
}
