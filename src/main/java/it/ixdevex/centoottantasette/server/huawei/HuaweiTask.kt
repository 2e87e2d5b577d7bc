/*
 * Reads device data from a router over SOAP on port 57237 after a challenge-response login. decode
 * requests a login challenge, then sends the Base64 SHA-256 of the password followed by the
 * challenge as the authenticator. For each entry in HuaweiResponse.REQUEST_LIST it posts a
 * GetValues request and feeds the returned parameters into one HuaweiResponse, then sends a
 * logout. Every body is written and read with the Simple XML Persister. Each one goes through
 * soapRequest, which uses this task's single client and its HuaweiCookieJar.
 */
package it.ixdevex.centoottantasette.server.huawei

import android.annotation.SuppressLint
import android.util.Base64
import huaweisession.HuaweiCookieJar
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.huawei.request.HuaweiBaseRequests
import it.ixdevex.centoottantasette.server.huawei.request.HuaweiBody
import it.ixdevex.centoottantasette.server.huawei.response.GetValuesResponse
import it.ixdevex.centoottantasette.server.huawei.response.HuaweiLoginResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.util.CertClientProvider
import net.server.ServerClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.simpleframework.xml.core.Persister
import java.io.StringWriter
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class HuaweiTask(
    host: String,
    private val psw: String
) : ServerClient<AGResponse>() {
    companion object {
        private const val GET_VALUES_URL = "/ctrlu/ConfigurationManagement"
        private const val CONF_MANAGEMENT_SERVICE =
            "urn:schemas-upnp-org:service:ConfigurationManagement:2"
        /**
         * A SOAPAction value is the service URN followed by "#" and the action name, and
         * soapRequest wraps it in double quotes.
         */
        const val GET_VALUES_SERVICE = "$CONF_MANAGEMENT_SERVICE#GetValues"

        private const val LOGIN_URL = "/ctrlu/DeviceProtection"
        private const val DEVICE_PROTECTION_SERVICE =
            "urn:schemas-upnp-org:service:DeviceProtection:1"
        const val GET_LOGIN_CHALLENGE_SERVICE = "$DEVICE_PROTECTION_SERVICE#GetUserLoginChallenge"
        const val GET_USER_LOGIN_SERVICE = "$DEVICE_PROTECTION_SERVICE#UserLogin"
        const val GET_USER_LOGOUT_SERVICE = "$DEVICE_PROTECTION_SERVICE#UserLogout"

        /**
         * Lives in the companion object, so it takes the task to reach that task's private client.
         * It POSTs the XML and returns the status with the body text, which is empty when there is
         * no body. HTTP errors are returned, not thrown.
         */
        private fun soapRequest(
            task: HuaweiTask,
            url: String,
            soapAction: String,
            xmlBody: String,
        ): Pair<Int, String> {
            val request = Request.Builder().apply {
                addHeader("Content-Type", "text/xml; charset=\"utf-8\"")
                addHeader("Accept", "*/*")
                addHeader("Connection", "close")
                addHeader("Cache-Control", "no-cache")
                addHeader("SOAPAction", "\"$soapAction\"")
                post(xmlBody.toRequestBody("text/xml".toMediaType()))
                url(url)
            }.build()
            val response = task.client.newCall(request).execute()
            return response.code to (response.body?.string() ?: "")
        }
    }

    /**
     * The device's SOAP endpoints are reached on this fixed port, and the URL paths are appended
     * to it.
     */
    private val baseUrl = "https://$host:57237"
    private val client: OkHttpClient
    /**
     * The same HuaweiResponse is filled on each decode call and then returned.
     */
    private var response = HuaweiResponse()

    private val trustManager = object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        }

        override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
    }

    /**
     * The context is created for TLSv1.3 and initialised with CertClientProvider's key managers,
     * which supply client credentials during the handshake.
     */
    init {
        val trustManagers: Array<TrustManager> = arrayOf(trustManager)
        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
        builder.cookieJar(HuaweiCookieJar())

        val sslContext = SSLContext.getInstance("TLSv1.3")
        val keyManagerFactory = CertClientProvider.kmf
        sslContext.init(keyManagerFactory.keyManagers, trustManagers, SecureRandom())
        builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        client = builder.build()
    }

    override fun decode(): AGResponse {
        // An empty password fails with 401 before any request is sent.
        if (psw.isEmpty()) throw HttpErrorException(401)

        val saltRequest = HuaweiBaseRequests(HuaweiBody.HuaweiSaltBody())
        val w1 = StringWriter()
        Persister().write(saltRequest, w1)
        val (code, body) = soapRequest(
            this,
            baseUrl + LOGIN_URL,
            GET_LOGIN_CHALLENGE_SERVICE,
            w1.toString()
        )
        // A 401 is rethrown as HttpErrorException, and any other non-200 code as a plain
        // Exception.
        if (code != 200) {
            when (code) {
                401 -> {
                    throw HttpErrorException(401)
                }

                else -> throw Exception()
            }
        }
        // Non-strict reading skips XML elements that the response class does not map.
        val loginResponse = Persister().read(HuaweiLoginResponse::class.java, body, false)
        // A missing challenge becomes an empty string, so the hash then covers only the password.
        val salt = loginResponse.body?.getUserLoginChallengeResponse?.challenge ?: ""
        // The password is hashed together with the login challenge
        val messageDigest = MessageDigest.getInstance("SHA-256")
        // The password bytes come first and the challenge bytes follow, both in UTF-8. For
        // password "abc" and challenge "xyz", the digest is taken over the bytes of "abcxyz".
        val saltedPsw =
            messageDigest.digest(
                psw.toByteArray() +
                    salt.toByteArray()
            )
        // Base64.DEFAULT can end with a line break, which trim removes. A 32-byte digest encodes
        // to 44 characters.
        val pswBody =
            Base64.encodeToString(saltedPsw, Base64.DEFAULT).trim()

        val loginRequest =
            HuaweiBaseRequests(HuaweiBody.HuaweiLoginBody(HuaweiBody.HuaweiLoginBody.UserLogin(challenge = salt, authenticator = pswBody)))
        val w2 = StringWriter()
        Persister().write(loginRequest, w2)
        val (loginCode, _) = soapRequest(this, baseUrl + LOGIN_URL, GET_USER_LOGIN_SERVICE, w2.toString())

        // Any non-200 login status is reported as 401.
        if (loginCode != 200) throw HttpErrorException(401)


        // In each pair, second names what GetValues should read and first is the key under which
        // parseData stores the parameters.
        HuaweiResponse.REQUEST_LIST.forEach { pair ->
            val whatToRead = pair.second
            val valuesRequest = HuaweiBaseRequests(HuaweiBody.GetValues(whatToRead))
            val w3 = StringWriter()
            Persister().write(valuesRequest, w3)
            val (valuesCode, valuesBody) = soapRequest(
                this,
                baseUrl + GET_VALUES_URL,
                GET_VALUES_SERVICE,
                w3.toString()
            )
            // A non-200 GetValues reply ends decode with a plain Exception.
            if (valuesCode != 200) throw Exception()
            val valueResponse =
                Persister().read(GetValuesResponse::class.java, valuesBody, false)
            response.parseData(pair.first, valueResponse.body.getValues.parameterList.parameters)
        }
        val w4 = StringWriter()
        Persister().write(HuaweiBaseRequests(HuaweiBody.HuaweiLogoutBody()), w4)
        // The logout status and body are ignored, and the response is returned either way.
        soapRequest(this, baseUrl + LOGIN_URL, GET_USER_LOGOUT_SERVICE, w4.toString())
        return response
    }
}
