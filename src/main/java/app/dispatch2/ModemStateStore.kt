/*
 * Holds app-wide modem session state in one object: DataState holders for user, line, checkup,
 * config, hints and device data, plus loose flags and a string map. saveSelection is the main
 * write path: it loads a saved response for the chosen line, stores the user and line, then calls
 * updateCheckup to record a new ModemCheckup and refreshAll to recompute checkupDue and call
 * release on the device, hints and line-status states. Several vals are aliases that return the
 * same DataState instance, so a write through one is seen through all of them.
 */
package app.dispatch2

import app.api.PinningConfig
import coverage.map.CoverageMapData
import io.reactivex.subjects.BehaviorSubject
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
import java.util.concurrent.TimeUnit

object ModemStateStore {

    var cacheLoaded = false
    var initialized = false
    var lineLoaded = false
    var configLoaded = false
    var hintsLoaded = false
    var wifiLoaded = false
    var checkupRunning: Boolean = false
    var checkupDue: Boolean = false

    val userState: DataState<User>               = DataState(User::class, "user") { User.EMPTY }
    val checkupState: DataState<ModemCheckup>    = DataState(ModemCheckup::class, "modem_checkup") { ModemCheckup.EMPTY }
    val lineState: DataState<ModemLine>          = DataState(ModemLine::class, "selectedLine") { ModemLine.EMPTY }
    /**
     * The DiscoveredClis default is built once, and the default lambda returns that same instance
     * each time it runs.
     */
    val clisState: DataState<DiscoveredClis>     = DiscoveredClis().let { clis -> DataState(DiscoveredClis::class, "discoveredClis") { clis } }
    val esplatState: DataState<Cookie>           = DataState(Cookie::class, "esplat") { Cookie.EMPTY }
    val wsState: DataState<Cookie>               = DataState(Cookie::class, "ws") { Cookie.EMPTY }
    /**
     * Config.loadPreloaded() runs once, when the object is initialized; the default lambda hands
     * back that result rather than loading again.
     */
    val configState: DataState<Config>           = Config.loadPreloaded().let { config -> DataState(Config::class, "config") { config } }

    val config: DataState<Config> = configState
    val user: DataState<User> = userState
    val currentUser: DataState<User> = userState
    /**
     * These two use getters because hintsState and userDeviceState are declared further down; a
     * plain initializer here would read them before they are set and capture null.
     */
    val customerHints: DataState<GetCustomerHintsResponse> get() = hintsState
    val loginBody: DataState<PushNotificationBodies.PushNotificationLoginBody> get() = userDeviceState
    val modemLine: DataState<ModemLine> = lineState
    val userAlias: DataState<User> = userState
    val checkupAlias: DataState<ModemCheckup> = checkupState

    // Line assistance status and coverage map
    val lineStatusState: DataState<LineAssistanceStatus> = DataState(LineAssistanceStatus::class, "linestatus") { LineAssistanceStatus.EMPTY }
    val coverageMapState: DataState<CoverageMapData>   = CoverageMapData().let { data -> DataState(CoverageMapData::class, "coverage_map_json_data") { data } }

    // Hints and connected devices
    val hintsState: DataState<GetCustomerHintsResponse> = DataState(GetCustomerHintsResponse::class, "customer_hints") { GetCustomerHintsResponse.EMPTY }

    var lastCli: String = ""

    var ready = true

    val wifiPlusConfigBlacklistState: DataState<ListCustomerOperationResponse> = ListCustomerOperationResponse().let { response -> DataState(ListCustomerOperationResponse::class, "wifi_plus_config_blacklist") { response } }
    val connectedDevicesState: DataState<GetConnectedDevicesResponse> = GetConnectedDevicesResponse().let { response -> DataState(GetConnectedDevicesResponse::class, "connected_devices") { response } }
    val userDeviceState: DataState<PushNotificationBodies.PushNotificationLoginBody> = PushNotificationBodies.PushNotificationLoginBody().let { body -> DataState(PushNotificationBodies.PushNotificationLoginBody::class, "user_device") { body } }

    /**
     * stateCache and lines both return this exact map, so a change made through any of the three
     * names shows up in the others.
     */
    val cache = LinkedHashMap<String, String>()

    /** The push flag ("Y"/"N") of each of the user's lines by number; the same map as cache. */
    val stateCache: LinkedHashMap<String, String> get() = cache
    val lines: LinkedHashMap<String, String> get() = cache

    var checkup: ModemCheckup = ModemCheckup.EMPTY
    val checkupSubject = BehaviorSubject.create<Boolean>()

    var firstRun = true

    var pinningConfig: PinningConfig = PinningConfig()

    fun refreshAll() {
        // Reads the in-memory checkup field, not checkupState, so it reflects whatever
        // updateCheckup last assigned.
        checkupDue = checkup.isCheckupTime()
        connectedDevicesState.release()
        hintsState.release()
        lineStatusState.release()
    }

    fun saveSelection(user: User, favoriteLine: ModemLine, modemFiles: ModemFiles) {
        // getOrNull turns a failed load into null, which updateCheckup then stores as an empty
        // cli.
        val response = modemFiles.loadSaveResponse(favoriteLine.cli).getOrNull()
        userState.addEntry(user)

        // The line takes checkupDue as it stands before updateCheckup runs below, so the flag
        // reflects the previous checkup rather than the one about to be stored.
        val updated = favoriteLine.copy(isCheckupTime = checkupDue)
        lineState.addEntry(updated)

        updateCheckup(response)
        refreshAll()
    }

    // Stores a new checkup for the given response and updates whether a checkup is due
    fun updateCheckup(response: AGSaveResponse?) {
        // The current lastAccess is read before the new entry is written, so it is carried into
        // the new checkup as its earlier access time.
        val lastEx = checkupState.get().lastAccess
        // Epoch time is truncated to whole seconds, e.g. 1_700_000_000_123 ms becomes
        // 1_700_000_000.
        val toSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // If building or storing the checkup throws, the exception is swallowed and checkup keeps
        // its earlier value.
        runCatching {
            checkup = ModemCheckup(
                response?.cli ?: "",
                lastEx,
                toSec,
                configState.get().modem.checkupIntervalGg,
                toSec
            )
            checkupState.addEntry(checkup)
            ModemCheckup(response?.cli ?: "", toSec, toSec, configState.get().modem.checkupIntervalGg, 0L)
        }
        // Runs even when the block above failed, recomputing the flag from whichever checkup is
        // current.
        checkupDue = checkup.isCheckupTime()
    }

}
