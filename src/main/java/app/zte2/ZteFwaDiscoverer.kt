/*
 * Logs into a gateway's web interface over HTTPS and reads its status into one ZteFwaResponse, as
 * the decode step of a ServerClient. decode runs the steps in a fixed order. First, login sends
 * the LD command, turns its reply and the password into a token, posts it and keeps the session
 * cookie. Next, fetchVersions sends the version queries. Last, each REQUEST_MAP command is sent
 * and its JSON is parsed into the shared response. Every request goes through the one OkHttp
 * client and addHeaders, so the cookie that login sets rides on all later calls.
 */
package app.zte2

import android.util.Base64
import com.google.gson.reflect.TypeToken
import logging.Logger
import app.network.profiler.ProfilingInterceptor
import com.google.gson.Gson
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.fwa.response.zte.ZteFwaResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.Locale
import net.server.ServerClient
import org.json.JSONObject
import security.tls.TrustAllSocketFactory
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ZteFwaDiscoverer(
    gateway: String,
    private val password: String,
    private val modelName: String?
) : ServerClient<AGResponse>() {
    private val commandUrl: String = "https://$gateway/goform/goform_get_cmd_process?"
    private val setCommandUrl: String = "https://$gateway/goform/goform_set_cmd_process"
    /**
     * Set to each REQUEST_MAP key before its request, so the exceptions thrown in decode name the
     * entry that failed.
     */
    private var currentCommand = "Authentication"
    /**
     * Every parsed command is stored into this one object, and decode returns this same instance.
     */
    val response: ZteFwaResponse = ZteFwaResponse()
    private val headers = mapOf(
        "Host" to gateway,
        "Referer" to "https://$gateway/index.html"
    )

    private val httpClient = (
        OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            hostnameVerifier(AcceptAllHostnameVerifier())
            sslSocketFactory(
                TrustAllSocketFactory.socketFactory,
                TrustAllSocketFactory.trustAllManager
            )
            addInterceptor(ProfilingInterceptor())
        }
    ).build()

    /**
     * Stays null until login gets a 200 reply; from then on it is the cleaned Set-Cookie value, or
     * an empty string when that header is absent.
     */
    private var cookie: String? = null

    private fun addHeaders(builder: Request.Builder) {
        headers.forEach { (key, value) -> builder.addHeader(key, value) }
        cookie?.let { builder.addHeader("Cookie", it) }
    }

    fun login() {
        val (status, responseBody) = sendCommand("LD")
        // A non-200 reply, a body that is not JSON or a body without an LD field all leave the LD
        // value empty, which makes generateAuthToken use the password-only scheme.
        val authToken = if (status == 200) {
            runCatching { JSONObject(responseBody).get("LD").toString() }.getOrDefault("")
                .let { generateAuthToken(it) }
        } else generateAuthToken("")

        if (authToken.isEmpty()) throw HttpErrorException(401)

        val requestBody = "isTest=false&goformId=LOGIN&password=$authToken".toRequestBody(
            "application/x-www-form-urlencoded".toMediaType()
        )

        val builder = Request.Builder()
            .url(setCommandUrl)
            .method("POST", requestBody)
            .also(::addHeaders)

        val response = httpClient.newCall(builder.build()).execute()

        val loginSuccessful =
            if (response.code == 200) {
                // Keeps the text before the first quote-semicolon and drops the quotes; for
                // example, stok="abc";path=/ becomes stok=abc.
                cookie = response.headers
                    .get("Set-Cookie")
                    ?.substringBefore("\";")
                    ?.replace("\"", "") ?: ""
                // Login succeeds only when the body's result field is the string "0"; a body that
                // is not JSON, or one without that field, throws JSONException here.
                JSONObject(response.body?.string() ?: "")["result"].toString() == "0"
            } else false
        // The response is closed before the 401 is thrown, so its connection is released either
        // way.
        response.close()
        if (!loginSuccessful) throw HttpErrorException(401)

        Logger.e("Login Successful")
    }

    /**
     * Sends a GET with the command in the query string and returns the status with the body text,
     * or an empty string when there is no body.
     */
    fun sendCommand(command: String): Pair<Int, String> = Request.Builder()
        .url("$commandUrl" + "isTest=false&cmd=" + command)
        .also(::addHeaders)
        .get()
        .build()
        .let { httpClient.newCall(it).execute() }
        .let { it.code to (it.body?.string() ?: "") }

    /**
     * Sends each versionCommands query after login and closes every reply without reading it.
     */
    fun fetchVersions() {
        buildList {
            versionCommands.entries
                .map { (_, cmd) ->
                    Request.Builder()
                        .url(commandUrl + "cmd=" + cmd)
                        .also(::addHeaders)
                        .get()
                        .build()
                }.let { addAll(it) }
        }.forEach { httpClient.newCall(it).execute().close() }
    }

    /**
     * Each digest byte is written as two hex digits, so a SHA-256 token is always 64 uppercase
     * characters.
     */
    private fun generateAuthToken(ld: String) = if (ld.isNotEmpty()) {
        Logger.e("LD fetch successful. Generating auth token")
        val digest = MessageDigest.getInstance("SHA-256")
        // Hashes the password first; the uppercase hex of that hash is joined with the LD value
        // and hashed again, and digest() resets the MessageDigest between the two uses.
        val hashed = digest
            .digest(password.toByteArray())
            .fold("") { str, it -> str + "%02x".format(it) }
            .uppercase(Locale.ROOT)
        val tmp = digest
            .digest("$hashed$ld".toByteArray())
            .fold("") { str, it -> str + "%02x".format(it) }
        tmp.uppercase(Locale.ROOT)
    } else {
        Logger.e("Generating old auth token")
        // Without an LD value the token is the hash of the Base64-encoded password
        MessageDigest.getInstance("SHA-256")
            .digest(Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP).toByteArray())
            .fold("") { str, it -> str + "%02x".format(it) }
            .uppercase(Locale.ROOT)
    }

    /**
     * Login and the version queries run outside the try, so their exceptions leave decode
     * unmapped.
     */
    override fun decode(): AGResponse {
        response.setModelName(modelName.orEmpty())
        login()
        fetchVersions()
        ZteFwaResponse.REQUEST_MAP.entries.forEach { (k, cmd) ->
            try {
                currentCommand = k
                val (status, responseBody) = sendCommand(cmd)
                when (status) {
                    200 -> {
                        runCatching {
                            // Turns doubled commas into one before Gson parses the body; for
                            // example, {"a":"1",,"b":"2"} becomes {"a":"1","b":"2"}.
                            responseBody.replace(",,", ",").let {
                                Gson().fromJson(
                                    it,
                                    TypeToken.get(response.getParsingClass(k))
                                )
                            }
                                .also { response.parseData(k, it!!) }
                        }.onFailure {
                            Logger.warn("Zte FWA Web api: error during parsing for $k")
                            // A parse failure for host_ethernet skips only that entry and the loop
                            // goes on; for any other key it stops discovery with a
                            // ParsingException.
                            if (k == "host_ethernet") return@forEach else throw DiscoveryException.ParsingException(
                                currentCommand
                            )
                        }
                    }

                    401 -> throw HttpErrorException(401)
                    else -> throw DiscoveryException.ErrorResponseException(status, lastCommand = currentCommand)
                }
            } catch (e: Exception) {
                Logger.e("Generic error discovering zte with web api")
                // SocketTimeoutException is matched before IOException because it is a subclass,
                // so a timeout maps to TimeoutException and not EofException.
                when (e) {
                    is DiscoveryException.ParsingException,
                    is DiscoveryException.ErrorResponseException -> throw e

                    is SocketTimeoutException -> throw DiscoveryException.TimeoutException(
                        currentCommand
                    )

                    is IOException -> throw DiscoveryException.EofException(currentCommand)
                    else -> throw DiscoveryException.UnknownErrorException(currentCommand)
                }
            }
        }
        return response
    }

    companion object Commands {
        /**
         * %2C is a URL-encoded comma, so the inner_version query asks for several fields at once
         * with multi_data=1.
         */
        val versionCommands = mapOf(
            "web_api_version" to "web_api_version",
            "web_conflict" to "check_web_conflict&multi_data=1",
            "inner_version" to "RD%2Ccr_version%2Cwa_inner_version%2Cweb_token_encode_type&multi_data=1"
        )

        val hostCommands = mapOf(
            "line_data" to "upnpEnabled",
            "host_wifi" to "station_list"
        )
    }
}
