/*
 * Logs into a router's JSON HTTP API with a password, reads a set of endpoints, and adds the
 * serving cell's signal, collecting it all into one GmResponse that is returned as AGResponse.
 * login posts the credentials and keeps the QSESSIONID value. requestWithSession sends that value
 * as a Cookie header on every later GET, so login must run before any other request. decode reads
 * each endpoint in GmResponse.pathClasses, parses each 200 body with the class GmResponse chooses,
 * and then calls fetchCellSignal. Callers can also call fetchCellSignal(true) on its own, which
 * logs in first.
 */
package it.ixdevex.centoottantasette.server.generalmobile

import app.discovery.FwaInstallationData
import app.network.profiler.ProfilingInterceptor
import com.google.gson.Gson
import huaweisession.HuaweiCookieJar
import huaweisession.HuaweiCookieJar as GmCookieJar
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import logging.Logger
import net.server.ServerClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.login.LoginRequest
import router.response.RouterResponse
import security.tls.TrustAllSocketFactory
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class GeneralMobileTask(
    host: String,
    private val password: String
) : ServerClient<AGResponse>() {
    companion object {
        const val ZERO: Int = 0
    }

    /**
     * Sent with the password in the login body.
     */
    private val clientId = "ID525"
    /**
     * Every request path is appended to this prefix, for example "cellular/cur_cell_id_list".
     */
    private val baseUrl = "https://$host/cgi-bin/app/"
    /**
     * Session id parsed from login's Set-Cookie. Reading it before any login throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cookie: String
    private val client: OkHttpClient
    /**
     * A single GmResponse is filled and returned by decode, so repeated decode calls write into
     * the same instance.
     */
    private val response = GmResponse()
    /**
     * Label for the endpoint being read. It is passed to ParsingException when that endpoint's
     * body cannot be parsed.
     */
    private var category: String = "Authentication"

    /**
     * Built once, so the timeouts, retry policy, cookie jar and profiling interceptor apply to the
     * login and to every data call alike.
     */
    init {
        val b = OkHttpClient.Builder()
        b.retryOnConnectionFailure(true)
        b.connectTimeout(30, TimeUnit.SECONDS)
        b.readTimeout(30, TimeUnit.SECONDS)
        b.cookieJar(GmCookieJar())
        b.sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
        b.addInterceptor(ProfilingInterceptor())
        client = b.build()
    }

    /**
     * Returns the status together with the body text, and a missing body becomes an empty string.
     * Non-200 codes are returned rather than thrown, so each caller chooses how to react.
     */
    private fun requestWithSession(path: String): Pair<Int, String> {
        val e = Request.Builder().apply {
            url(baseUrl + path)
            get()
            addHeader("Cookie", "QSESSIONID=$cookie")
            addHeader("Content-Type", "application/json")
        }.build()
        val res = client.newCall(e).execute()
        val code = res.code
        val body = res.body?.string() ?: ""
        return code to body
    }

    /**
     * Asks for the lowest-id serving cell and takes its 5G primary cell, or else its 4G primary
     * cell. If RSRP or SINR falls outside the accepted window, it tries the 4G primary cell of the
     * highest-id serving cell instead. It returns an empty FwaInstallationData when that second
     * request is not 200 or its values are also out of range.
     */
    fun fetchCellSignal(refresh: Boolean): FwaInstallationData {
        // Holds the first attempt's cell and is reassigned for the fallback.
        lateinit var resData: RouterResponse.CurrentCellInfoResponse.CellData
        if (refresh) {
            login()
        }
        val (code, cellIdRawResponse) = requestWithSession("cellular/cur_cell_id_list")
        if (code != 200) throw Exception("Error requesting mobile data $code")
        val cellIdResponse = Gson().fromJson(cellIdRawResponse, RouterResponse.CellIdResponse::class.java)
        val servingCells = cellIdResponse.cellList.filter { it.isServing }
        // For serving ids 7 and 3 this gives paths for 3 then 7, so first() targets 3 and last()
        // targets 7. With one serving cell both are the same path. With none, first() throws
        // NoSuchElementException.
        val cellPaths = servingCells.sortedWith(CellIdComparator()).map {
            "cellular/cell_info/${it.cellId}"
        }
        val result = FwaInstallationData()

        val (nrCode, nrContent) = requestWithSession(cellPaths.first())
        if (nrCode != 200) throw Exception("Error requesting mobile data $nrCode")

        val nrResponse = Gson().fromJson(
            nrContent,
            RouterResponse.CurrentCellInfoResponse::class.java
        )
        resData = nrResponse.cellDataNR.firstOrNull {
            it.cellType == "pcell" && it.type == "5G"
        } ?: nrResponse.cellDataLTE.firstOrNull {
            it.cellType == "pcell" && it.type == "4G"
        } ?: throw Exception("Error parsing cell data")

        // Removes the unit and rounds, so "12.6dB" becomes 13. Text that does not parse becomes 0.
        val cleanSinr = resData.snr.removeSuffix("dB")
        val sinr = cleanSinr.toFloatOrNull()?.roundToInt() ?: 0
        val cleanRsrp = resData.rsrp.removeSuffix("dBm")
        val rsrp = cleanRsrp.toFloatOrNull()?.roundToInt() ?: 0
        val networkTech = "FWA 4G LTE"

        // The accepted window is RSRP -160..-30 and SINR -20..50, because until excludes the upper
        // bound. An unparsable RSRP of 0 fails this check and leads to the fallback.
        if (rsrp in -160 until -29 && sinr in -20 until 51) {
            // A cell whose type is "4G" is labelled LTE. Otherwise it is the 5G match and is
            // labelled NSA.
            val finalNetworkTech = if (resData.type == "4G") networkTech else "FWA 5G NSA"
            result.rsrp = rsrp.toString()
            result.sinr = sinr.toString()
            result.cellId = resData.pci
            result.networkType = finalNetworkTech
            result.rssi = resData.rssi
            return result
        }

        // Signal out of range: fall back to the LTE primary cell of the last serving cell
        val (lteCode, lteContent) = requestWithSession(cellPaths.last())
        // A failed fallback request returns the empty result instead of throwing.
        if (lteCode != 200) return result
        val lteResponse = Gson().fromJson(
            lteContent,
            RouterResponse.CurrentCellInfoResponse::class.java
        )
        // Only the LTE list is searched here, so a 5G entry in the last cell is ignored.
        resData = lteResponse.cellDataLTE.firstOrNull {
            it.cellType == "pcell" && it.type == "4G"
        } ?: throw Exception("Error parsing cell data")
        val cleanSinr2 = resData.snr.removeSuffix("dB")
        val sinr2 = cleanSinr2.toFloatOrNull()?.roundToInt() ?: 0
        val cleanRsrp2 = resData.rsrp.removeSuffix("dBm")
        val rsrp2 = cleanRsrp2.toFloatOrNull()?.roundToInt() ?: 0
        if (rsrp2 in -160 until -29 && sinr2 in -20 until 51) {
            result.rsrp = rsrp2.toString()
            result.sinr = sinr2.toString()
            result.cellId = resData.pci
            result.networkType = "FWA 4G LTE"
            result.rssi = resData.rssi
            return result
        }
        return result
    }

    /**
     * An empty password fails with 401 before any network call is made.
     */
    fun login() {
        if (password.isEmpty()) {
            throw HttpErrorException(401)
        }

        val loginRequest = Request.Builder().apply {
            url(baseUrl + "account/auth")
            method("POST", Gson().toJson(LoginRequest(password, clientId)).toRequestBody("application/json".toMediaType()))
        }.build()
        val loginResponse = client.newCall(loginRequest).execute()

        // The response status is not checked, so a reply without Set-Cookie leaves cookie as an
        // empty string.
        val setCookie = loginResponse.headers["Set-Cookie"] ?: ""
        // The body is never read, so closing the response here releases the connection.
        loginResponse.close()
        // Keeps the text before the first attribute separator and drops the name, so
        // "QSESSIONID=abc; Path=/" becomes "abc".
        cookie = setCookie.substringBefore(";").removePrefix("QSESSIONID=")
    }

    override fun decode(): AGResponse {
        login()
        for (request in GmResponse.pathClasses) {
            // Paths missing from this mapping report an empty category.
            category = when (request.second) {
                "system/connected_client" -> "Host"
                "wifi/all" -> "Wifi"
                "gm_info" -> "Device"
                "sim/state" -> "Line"
                "system/device_info" -> "Device"
                else -> ""
            }
            val (code, body) = requestWithSession(request.second)
            // A 401 aborts the whole decode, while any other non-200 code just skips this
            // endpoint.
            if (code == 401) {
                throw HttpErrorException(401)
            } else if (code != 200) {
                continue
            }
            try {
                val clazz = response.getParsingClassFromPath(request.second)
                val responseDataObj = Gson().fromJson(body, clazz)
                response.parseData(request.second, responseDataObj)
            } catch(e: Exception) {
                Logger.e(e)
                // Only a parse failure for voice/voice_service is tolerated. Any other failure
                // stops decode with the endpoint's category.
                if (request.second in listOf("voice/voice_service")) {
                    continue
                } else {
                    throw DiscoveryException.ParsingException(category)
                }
            }
        }
        // Signal data is optional: any failure is logged and the response is still returned.
        // Passing false reuses the session from the login at the start of decode.
        try {
            Logger.e("Requesting cell ids data:")
            response.addMobileSignalData(fetchCellSignal(false))
        } catch (ex: Exception) {
            Logger.d("Error requesting cell ids data: $ex")
        }
        return response
    }
}
