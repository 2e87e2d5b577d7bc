package it.ixdevex.centoottantasette.data.session

import com.google.firebase.sessions.settings.c_2

import coveragemap.CoverageMapData

import it.ixdevex.centoottantasette.data.appfiles.ModemCheckup
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.model.Cookie
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import state.StateHolder

/**
 * Holds the session state and the keyed stores backing it.
 */
object Session {

    var sessionActive = false
    var dataLoaded = false
    var refreshing = false
    var offline = false
    var paused = false
    var recovering = false
    var checkupDue = false
    var cli: String = ""
    var firstTimeNotes: Boolean = true
    var ready = true
    var modemCheckup : ModemCheckup = ModemCheckup.DEFAULT

    val booleanSubject = io.reactivex.subjects.BehaviorSubject<Boolean>()
    var scope = StateHolder(null)

    // Default values are created once and shared by the store lambdas
    private val discoveredClisDefault = DiscoveredClis()
    private val coverageMapValue = CoverageMapData(null)
    private val listCustomerOperationResponse: ListCustomerOperationResponse = ListCustomerOperationResponse()
    private val getConnectedDevicesResponse: GetConnectedDevicesResponse = GetConnectedDevicesResponse()
    private val userDeviceBody: PushNotificationBodies.PushNotificationLoginBody = PushNotificationBodies.PushNotificationLoginBody()

    val userStore = c_2(User::class, "user") { User.EMPTY }
    val modemCheckupStore = c_2(ModemCheckup::class, "modem_checkup") { ModemCheckup.DEFAULT }
    val selectedLineStore = c_2(ModemLine::class, "selectedLine") { ModemLine.EMPTY }
    val discoveredClisStore = c_2(DiscoveredClis::class, "discoveredClis") { discoveredClisDefault }
    val esplatCookieStore = c_2(Cookie::class, "esplat") { Cookie.EMPTY }
    val wsCookieStore = c_2(Cookie::class, "ws") { Cookie.EMPTY }
    val configStore = c_2(Config::class, "config", Config.Companion::loadPreloaded)

    /**
     * The same instance as userStore, not a copy.
     */
    val userStoreAlias = userStore
    val modemCheckupStoreAlias = modemCheckupStore

    val lineStatusStore = c_2(LineAssistanceStatus::class, "linestatus") { LineAssistanceStatus.EMPTY }
    val coverageMapStore = c_2(CoverageMapData::class, "coverage_map_json_data") { coverageMapValue }
    val customerHintsStore = c_2(GetCustomerHintsResponse::class, "customer_hints") { GetCustomerHintsResponse.EMPTY }
    val wifiPlusConfigBlacklistStore = c_2(ListCustomerOperationResponse::class, "wifi_plus_config_blacklist") { listCustomerOperationResponse }
    val connectedDevicesStore = c_2(GetConnectedDevicesResponse::class, "connected_devices") { getConnectedDevicesResponse }
    val userDeviceStore = c_2(PushNotificationBodies.PushNotificationLoginBody::class, "user_device") { userDeviceBody }

    /**
     * Iterates in insertion order.
     */
    val storeMap = LinkedHashMap<String, Any>()

    fun refresh() {
        updateModemCheckup(null)
        connectedDevicesStore.c()
        customerHintsStore.c()
        lineStatusStore.c()
    }

    fun updateModemCheckup(modemRouterResponse: AGSaveResponse?) {
        val modemCheckupValue = modemCheckupStore.get()
        // Read before the new checkup is built, so the previous lastAccess is carried forward.
        val lastCheckupTime = modemCheckupValue.lastAccess
        // The conversion truncates, e.g. 90_500 ms becomes 90 s.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // Any exception here, including one from configStore.get(), is caught and does not reach
        // the caller.
        runCatching {
            ModemCheckup(
                modemRouterResponse?.CLI.orEmpty(),
                lastCheckupTime,
                currentTime,
                configStore.get().modem.checkupIntervalGg,
                currentTime,
            ).apply {
                // The field is set before modemCheckupStore.d, so if that call throws, the field
                // already holds the new checkup and runCatching swallows the error.
                modemCheckup = this
                modemCheckupStore.d(this)
            }
            ModemCheckup(
                modemRouterResponse?.CLI.orEmpty(),
                currentTime,
                currentTime,
                configStore.get().modem.checkupIntervalGg,
                0L
            )
        }

        // modemCheckup changes only in the apply block above; if that construction throws inside
        // runCatching, this reads the previous checkup.
        checkupDue = modemCheckup.isCheckupTime()
    }

    fun saveSession(user: User, favoriteLine: ModemLine, modemFiles: ModemFiles) {
        // A null from load() passes this cast; a non-null value of another type throws
        // ClassCastException.
        val response = modemFiles.find(favoriteLine.cli).load() as AGSaveResponse?
        userStore.d(user)
        // checkupDue here is the value left by the previous updateModemCheckup, because the update
        // for this response runs on the next line.
        selectedLineStore.d(favoriteLine.copy(checkupDue = checkupDue))
        updateModemCheckup(response)
        // refresh() calls updateModemCheckup again, this time with null, after the update above.
        refresh()
    }
}
