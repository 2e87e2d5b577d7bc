package it.ixdevex.centoottantasette.server.sagemcom

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.GetParameterValuesResponse
import java.io.IOException
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import logging.Logger
import org.simpleframework.xml.core.Persister
import app.network.profiler.ProfilingInterceptor
import net.server.ServerClient
import security.tls.TrustAllSocketFactory
import app.tr69.GetParameterValuesRequest
import app.tr69.SagemcomRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SagemcomDiscoveryTask(host: String,
                            private val username: String,
                            customUrl: String) : ServerClient<AGResponse>() {

    companion object {
        const val DEFAULT_STATE = 0
    }
    
    private val url = if(customUrl.isNotEmpty()) customUrl else "https://$host:49443/upnp/control/tim_rpc"
    private val soapAction = "urn:dslforum-org:service:tim_rpc:1#GetParameterValues"
    val response = SagemcomResponse(customUrl)
    private var keepTrying = true
    private var eofReached = false
    private var timedOut = false
    private var parsingFailed = false
    private var lastErrorCode = -1
    private var currentRequest = "Authentication"

    private val digestCredentials: Credentials by lazy {
        Credentials(username, username)
    }

    // Accepts the modem's certificate and host name without validation
    val httpClient: OkHttpClient = OkHttpClient.Builder().let { builder ->
        builder.followSslRedirects(true)
        builder.hostnameVerifier(AcceptAllHostnameVerifier())
        builder.sslSocketFactory(
                TrustAllSocketFactory.socketFactory,
                TrustAllSocketFactory.trustAllManager
        )
        builder.addInterceptor(ProfilingInterceptor())
        builder.build()
    }

    private fun sendSoapRequest(url: String, soapAction: String, requestXml: String, authHeader: String?): Pair<Int, String> {
        val builder = Request.Builder()
        builder.addHeader("Content-Type", "text/xml")
        builder.addHeader("SOAPAction", soapAction)
        if (authHeader != null) {
            builder.addHeader("Authorization", authHeader)
        }
        val body = requestXml.toRequestBody("text/xml".toMediaType())
        builder.url(url)
        builder.method("POST", body)
        val request = builder.build()

        var response = httpClient.newCall(request).execute()
        
        var code = response.code;

        // On a digest challenge, retry once with the computed Authorization header
        if(!response.isSuccessful && code == 401 && authHeader == null && response.headers["WWW-Authenticate"] != null) {
            val auth = DigestAuthenticator(digestCredentials)
            val authRequest = auth.authenticate(null, response)
            val authorizationHeader = authRequest?.headers?.find { it.first == "Authorization" }
            if (authorizationHeader != null) {
                response.close()
                return sendSoapRequest(url, soapAction, requestXml, authorizationHeader.second)
            }
        }
        
        return Pair(code, response.body?.string().orEmpty())
    }

    @Throws(
        DiscoveryException.EofException::class,
        DiscoveryException.ErrorResponseException::class,
        DiscoveryException.ParsingException::class,
        DiscoveryException.TimeoutException::class,
        DiscoveryException.UnknownErrorException::class,
        HttpErrorException::class
    )
    override fun decode(): Any {
        
        if (username.isEmpty()) {
            throw HttpErrorException(HttpURLConnection.HTTP_UNAUTHORIZED)
        }
        
        SagemcomResponse.parameterGroups.forEach { (name, parameterNames) ->
            if(!keepTrying || eofReached)
                return@forEach
            
            currentRequest = name

            try {
                val parameters = parameterNames
                val getParameterValuesRequest = GetParameterValuesRequest(parameters)
                val sagemcomRequest = SagemcomRequest(body = getParameterValuesRequest)
                val serializer = Persister()
                val writer = StringWriter()
                serializer.write(sagemcomRequest, writer)
                val xmlBody = writer.toString()

                val request = sendSoapRequest(url, soapAction, xmlBody, null)
                val code = request.first;
                val data = request.second

                when (code) {
                    HttpURLConnection.HTTP_OK -> {
                        if(data.contains("FaultCode", ignoreCase = true) && data.contains("9039")) {
                            // Fault 9039 stops the discovery like a 401
                            keepTrying = false
                        } else if(data.contains("FaultCode", ignoreCase = true)) {
                            //prendo solamente il numero di errore da passare al response
                            val regex = Regex("(?<=<FaultCode>)\\d+(?=</FaultCode>)")
                            val match = regex.find(data)
                            val errorCode = match?.value?.toIntOrNull()
                            if (errorCode != null) {
                                lastErrorCode = errorCode
                            }
                        } else {
                            val serializer = Persister()
                            val getParameterValuesResponse = serializer.read<GetParameterValuesResponse>(GetParameterValuesResponse::class.java, data, false)

                            try {
                                // Parse data per questa richiesta
                                response.parseData(name, getParameterValuesResponse.getBody().getParameterValuesResponse().getParameterList().getParameters())
                            } catch(e: Exception) {
                                parsingFailed = true
                            }
                        }
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        keepTrying = false
                    }
                    else -> {
                        lastErrorCode = code
                    }
                }
            } catch (e: Exception) {
                Logger.e("Generic error discovering sagemcom: $e")
                if(e is SocketTimeoutException) {
                    timedOut = true
                } else if(e is IOException) {
                    eofReached = true
                } else {
                    lastErrorCode = 99
                }
            }
        }

        if (!keepTrying) {
            throw HttpErrorException(HttpURLConnection.HTTP_UNAUTHORIZED)
        }

        if (eofReached) {
            throw DiscoveryException.EofException(currentRequest)
        }
        if (timedOut) {
            throw DiscoveryException.TimeoutException(currentRequest)
        }
        if (parsingFailed) {
            throw DiscoveryException.ParsingException(currentRequest)
        }
        if (lastErrorCode == 99) {
            throw DiscoveryException.UnknownErrorException(currentRequest)
        }
        if (lastErrorCode != -1) {
            throw DiscoveryException.ErrorResponseException(lastErrorCode, "", currentRequest)
        }

        return response
    }
}
