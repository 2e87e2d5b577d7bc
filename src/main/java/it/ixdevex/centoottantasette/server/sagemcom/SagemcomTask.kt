package it.ixdevex.centoottantasette.server.sagemcom

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import interceptor.RequestInterceptor
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.GetParameterValuesResponse
import logging.Logger
import network.DimonMonitoringRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.simpleframework.xml.core.Persister
import soap.GetParameterValuesRequest
import soap.ParameterNameList
import discovery.DiscoveryTask
import java.io.IOException
import java.io.StringWriter
import java.net.SocketTimeoutException
import java.security.MessageDigest

class SagemcomTask (gateway: String, private val password: String, customEndpoint: String):
    DiscoveryTask<AGResponse>()
{
    private val endpointUrl = if (customEndpoint.isNotEmpty()) {
        customEndpoint
    } else {
        "https://$gateway:49443/upnp/control/tim_rpc"
    }
    private val soapAction = "urn:dslforum-org:service:tim_rpc:1#GetParameterValues"

    private val response = SagemcomResponse(customEndpoint)
    // Digest credentials: fixed user with the SHA-512 hex digest of the password
    private val credentialAuth  by lazy {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-512")

        val passHash: String = digest.digest(password.toByteArray())
            .fold("") {
                str, it -> str + "%02x".format(it)
            }

        Credentials("admin", passHash)
    }
    private val client: OkHttpClient

    var retry = true
    companion object {
        const val INITIAL_STATE = 0
    }
    var errorCode = -1
    var eofReached = false
    var parsingFailed = false
    var timedOut = false
    var currentName: String = "Authentication"

    init {

        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
        builder.hostnameVerifier(SagemcomHostnameVerifier())
        builder.sslSocketFactory(DimonMonitoringRepository.sslSocketFactory, DimonMonitoringRepository.trustManager)
        builder.addInterceptor(RequestInterceptor())
        client = builder.build()
    }

    @Throws(IOException::class)
    private fun postSoap(url: String, soapAction: String, body: String, authorization: String?): Pair<Int, String> {
        val builder = Request.Builder()
        builder.addHeader("Content-Type", "text/xml")
        builder.addHeader("SOAPAction", soapAction)
        if (authorization != null) {
            builder.addHeader("Authorization", authorization)
        }
        val requestBody = body.toRequestBody("text/xml".toMediaType())
        builder.url(url)
        builder.method("POST", requestBody)
        val request = builder.build()
        val response = client.newCall(request).execute()
        val rawCode = response.code
        // On a 401 digest challenge, retry once with the computed Authorization header
        if (!response.isSuccessful && rawCode == 401) {
            val challenge = response.headers["WWW-Authenticate"]
            if (authorization == null && challenge != null) {
                val digestAuth = DigestAuthenticator(credentialAuth)
                val auth = digestAuth.authenticate(null, response)
                val newHeader = auth?.headers?.firstOrNull { it.first == "Authorization" }?.second
                if (newHeader != null) {
                    response.close()
                    return postSoap(url, soapAction, body, newHeader)
                }
            }
        }
        val responseBody = response.body
        val responseText = responseBody?.string() ?: ""
        return Pair(rawCode, responseText)
    }

    @Throws(
        DiscoveryException.EofException::class,
        DiscoveryException.ErrorResponseException::class,
        DiscoveryException.ParsingException::class,
        DiscoveryException.TimeoutException::class,
        DiscoveryException.UnknownErrorException::class,
        HttpErrorException::class
    )
    override fun discover(): AGResponse {
        if (password.isEmpty()) throw HttpErrorException(401)
        for ((first, second1) in SagemcomResponse.calls) {
            val name = first
            if (retry && !eofReached) {
                val second = second1

                try {
                    currentName =  name
                    val request = GetParameterValuesRequest(ParameterNameList(second))

                    val boss = StringWriter()
                    Persister().write(request, boss)
                    val soapBodyString: String = boss.toString()

                    val (code, bodyText) = postSoap(endpointUrl, soapAction, soapBodyString, null)

                    when (code) {
                        200 -> {
                            // Check for SOAP fault even if HTTP 200
                            if (bodyText.contains("FaultCode", ignoreCase = true)) {

                                if (
                                    bodyText.contains("9039")
                                ) {
                                    retry = false
                                    continue
                                }

                                errorCode = Regex("(?<=<FaultCode>)\\d+(?=</FaultCode>)").find(bodyText)?.value?.toIntOrNull()?: continue
                                continue
                            }

                            val responseObject = Persister().read(GetParameterValuesResponse::class.java, bodyText, false)
                            try {
                                response.parseData(name, responseObject.body.response.parameterList.parameters)
                            } catch (e: Exception) {
                                parsingFailed = true
                            }
                        }
                        401 -> retry = false
                        else -> errorCode = code
                    }
                } catch (e: Exception) {
                    Logger.e("Generic error discovering sagemcom: $e")
                    when (e) {
                        is SocketTimeoutException -> {
                            timedOut = true
                            continue
                        }

                        is IOException -> {
                            eofReached = true
                            continue
                        }

                        else -> errorCode = 99
                    }
                }
            }
        }

        if (!retry) throw HttpErrorException(401)
        if (eofReached) throw DiscoveryException.EofException(currentName)
        if (timedOut) throw DiscoveryException.TimeoutException(currentName)
        if (parsingFailed) throw DiscoveryException.ParsingException(currentName)
        if (errorCode == 99) throw DiscoveryException.UnknownErrorException(currentName)
        if (errorCode != -1) throw DiscoveryException.ErrorResponseException(errorCode, lastCommand = currentName)
        return response
    }
}
