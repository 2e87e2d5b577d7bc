/*
 * Runs one of two blocking network jobs for an RxJava Single, chosen by which constructor built
 * it. The discovery job asks a ZTE web interface for its model name and emits either a
 * DiscoveredModem of the matching ZTE type or the modem it was given. It does not emit an error
 * for a non-200 reply. The signal job picks a vendor client from the modem type in the
 * AGSaveResponse and reads RSRP, SINR and related fields. It writes them into that same response
 * and emits it wrapped in Either.Success. Both jobs block inside subscribe, so the Single needs a
 * background scheduler.
 */
package discovery

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.google.gson.Gson
import app.zte2.TclDiscovery
import app.zte2.ZteFwaDiscoverer
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.extensions.MobileSignalGenericError
import it.ixdevex.centoottantasette.extensions.ModemTypeNotSupportedException
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.fwa.response.zte.ZteApiResponse
import it.ixdevex.centoottantasette.server.generalmobile.GeneralMobileTask
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import timber.log.Timber
import org.json.JSONObject
import app.network.profiler.ProfilingInterceptor
import functional.Either
import security.tls.TrustAllSocketFactory
import app.discovery.FwaInstallationData
import it.ixdevex.centoottantasette.server.response.modem.AcceptAllHostnameVerifier
import okhttp3.OkHttpClient
import okhttp3.Request

// Mode 0 probes a ZTE FWA modem for its model, mode 1 reads the mobile signal of a known modem.
class ModemSignalTask private constructor(
    private val mode: Int,
    private val payload: Any,
    private val host: String,
) : SingleOnSubscribe<Any> {

    /**
     * Signal mode: the response supplies the modem type, the API password and the line-status
     * object to fill.
     */
    constructor(payload: AGSaveResponse, host: String) : this(1, payload, host)

    /**
     * Discovery mode: the given modem is the fallback result whenever the model is unknown or the
     * request fails.
     */
    constructor(host: String, discovered: ModemDiscovery.DiscoveredModem) : this(0, discovered, host)

    /**
     * Emits Any because the result differs by mode: a DiscoveredModem in discovery mode, or an
     * Either.Success holding the response in signal mode.
     */
    override fun subscribe(callback: SingleEmitter<Any>) {
        if (mode == 0) {
            val discovered = payload as ModemDiscovery.DiscoveredModem
            Timber.d("Start Zte FWA discovery")
            // A new client is built for each subscription, with its own hostname verifier, socket
            // factory and ProfilingInterceptor, and it retries on connection failure.
            val client =
                (
                    OkHttpClient.Builder().apply {
                        retryOnConnectionFailure(true)
                        hostnameVerifier(AcceptAllHostnameVerifier())
                        sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
                        addInterceptor(ProfilingInterceptor())
                    }
                ).build()
            val request =
                (
                    Request.Builder().apply {
                        // Only the model_name command is requested. The Referer names the index
                        // page on the same host as the URL.
                        url("https://$host/goform/goform_get_cmd_process?isTest=false&cmd=model_name")
                        addHeader("Host", host)
                        addHeader("Referer", "https://$host/index.html")
                        get()
                    }
                ).build()
            val httpResponse = client.newCall(request).execute()
            // A missing body becomes an empty string.
            val (code, body) = Pair(httpResponse.code, httpResponse.body?.string() ?: "")
            if (code == 200) {
                val info = DeviceInfo()
                info.manufacturer = "ZTE"
                // The value is compared as Any against the string cases below, so only an exact
                // match picks a type. For example, "MF296D" yields ZteMF296D with manufacturer
                // ZTE, while any other name returns the input modem unchanged.
                val modelName = JSONObject(body).get("model_name")
                Timber.d("Zte Fwa discovery success for $modelName")
                when (modelName) {
                    "MF286D" -> {
                        info.modelName = "MF286D"
                        callback.onSuccess(ModemDiscovery.DiscoveredModem(Modem.Type.ZteMF286D, info, false))
                    }
                    "MF296D" -> {
                        info.modelName = "MF296D"
                        callback.onSuccess(ModemDiscovery.DiscoveredModem(Modem.Type.ZteMF296D, info, false))
                    }
                    "MF297D" -> {
                        info.modelName = "MF297D"
                        callback.onSuccess(ModemDiscovery.DiscoveredModem(Modem.Type.ZteMF297D, info, false))
                    }
                    else -> callback.onSuccess(discovered)
                }
            } else {
                // A non-200 status is not treated as an error: the caller keeps the modem it
                // already had.
                Timber.d("Zte Fwa discovery failed")
                callback.onSuccess(discovered)
            }
            // Ends discovery mode so the signal code below never runs for it.
            return
        }

        val response = payload as AGSaveResponse
        val type = Modem.typeFromInfo(response)
        // A null password becomes empty; the ZTE login below also gets an empty user name.
        val adminPassword = response.dev.apiPassword.orEmpty()
        val adminUser = ""
        val installation =
            when (type) {
                Modem.Type.GmID525 -> {
                    GeneralMobileTask(host, adminPassword).fetchCellSignal(true)
                }
                Modem.Type.TclHH132 -> {
                    TclDiscovery(host, adminPassword, "HH132").fetchNetworkInfo()
                }
                // Both HH516 variants are queried with the "HH516V" model string.
                Modem.Type.TclHH516L, Modem.Type.TclHH516V -> {
                    TclDiscovery(
                        host,
                        adminPassword,
                        "HH516V",
                    ).fetchNetworkInfo()
                }
                Modem.Type.ZteMF296D, Modem.Type.ZteMF286D, Modem.Type.ZteMF297D -> {
                    val zteDiscoverer = ZteFwaDiscoverer(host, adminPassword, adminUser)
                    // The steps run in order: login, then fetchVersions, then sendCommand. Any
                    // exception they throw is not caught here and leaves subscribe.
                    zteDiscoverer.login()
                    zteDiscoverer.fetchVersions()
                    val lineStatus =
                        zteDiscoverer.sendCommand("network_type,lte_rsrp,sinr&multi_data=1")
                            .let { (code, body) ->
                                if (code != 200) throw Exception("Error requesting mobile data $code")
                                // A non-200 status throws rather than producing a value; otherwise
                                // the JSON body is mapped onto LineDataResponse.
                                Gson().fromJson(
                                    body,
                                    ZteApiResponse.LineDataResponse::class.java,
                                )
                            }
                    // SINR is cut at the first dot, so "12.5" becomes "12" and "7" stays "7". Band
                    // list and cell ID are not passed here, so they keep whatever defaults the
                    // constructor supplies.
                    FwaInstallationData(
                        rsrp = lineStatus.lteRsrp,
                        sinr = lineStatus.sinr.substringBefore("."),
                        networkType = lineStatus.networkType,
                    )
                }
                else -> {
                    // Unsupported types end with an error and return before anything in the
                    // response is changed.
                    callback.onError(ModemTypeNotSupportedException())
                    return
                }
            }

        // Only the GeneralMobile and TCL fetchers can yield null here, since the ZTE branch either
        // builds a value or throws. Null is reported as a generic mobile-signal error.
        if (installation == null) {
            callback.onError(MobileSignalGenericError("Fwa mobile signal failed"))
        } else {
            val lastLanDate = DataUtils.currentTimeSeconds()
            // The Lan timestamp is set to the current time in seconds before the fields are
            // copied. The caller's response object is changed in place.
            response.updateDate(AGSaveResponse.ResponseType.Lan, lastLanDate)
            response.mobileLineStatus.RSRP = installation.rsrp
            response.mobileLineStatus.SINR = installation.sinr
            response.mobileLineStatus.bandList = installation.bandList
            response.mobileLineStatus.cellId = installation.cellId
            response.mobileLineStatus.networkType = installation.networkType
            // Emits the same response instance that was passed in, now holding the new line
            // status.
            callback.onSuccess(Either.Success(response))
        }
    }
}
