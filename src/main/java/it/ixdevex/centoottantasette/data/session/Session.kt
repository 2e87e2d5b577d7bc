package it.ixdevex.centoottantasette.data.session

import app.dispatch2.ModemStateStore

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
    var modemCheckup : ModemCheckup = ModemCheckup.EMPTY
    var assistanceToastShown = false

    val booleanSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()
    var scope: Any? = null

    // The stores are the app's shared state under the same keys (ModemStateStore), not copies.
    val userStore = ModemStateStore.userState
    val modemCheckupStore = ModemStateStore.checkupState
    val selectedLineStore = ModemStateStore.lineState
    val discoveredClisStore = ModemStateStore.clisState
    val esplatCookieStore = ModemStateStore.esplatState
    val wsCookieStore = ModemStateStore.wsState
    val configStore = ModemStateStore.configState

    /**
     * The same instance as userStore, not a copy.
     */
    val userStoreAlias = userStore
    val modemCheckupStoreAlias = modemCheckupStore

    val lineStatusStore = ModemStateStore.lineStatusState
    val coverageMapStore = ModemStateStore.coverageMapState
    val customerHintsStore = ModemStateStore.hintsState
    val wifiPlusConfigBlacklistStore = ModemStateStore.wifiPlusConfigBlacklistState
    val connectedDevicesStore = ModemStateStore.connectedDevicesState
    val userDeviceStore = ModemStateStore.userDeviceState

    // The names the screens read the same stores under (the same instances, not copies).
    val config = configStore
    val configCache = configStore
    val configReference = configStore
    val configHolder = configStore
    val appConfig = configStore
    val user = userStore
    val userEntry = userStore
    val currentUser = userStore
    val userCache = userStore
    val userSource = userStore
    val currentUserCache = userStore
    val modemLine = selectedLineStore
    val modemLines = selectedLineStore
    val line = selectedLineStore
    val lineCache = selectedLineStore
    val lineStore = selectedLineStore
    val lineState = selectedLineStore
    val selectedLineEntry = selectedLineStore
    val currentLine = selectedLineStore
    val currentModemLine = selectedLineStore
    val hintsCache = customerHintsStore
    val discoveredClisEntry = discoveredClisStore
    val connectedDevices = connectedDevicesStore
    val pushNotificationLoginData = userDeviceStore
    val pushNotificationLoginBody = userDeviceStore

    // Set by the main screen from the system's location state and permission, read by the home.
    var isLocationEnabled = false
    val locationEnabledSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)
    var isLocationPermissionGranted = false
    val locationEnabled: io.reactivex.Observable<Boolean> get() = locationEnabledSubject
    val locationPermissionGranted get() = isLocationPermissionGranted
    /** The same flag as [offline], under the name the screens read. */
    @set:JvmName("setIsOffline")
    var isOffline: Boolean
        get() = offline
        set(value) { offline = value }
    var message: String = ""
    var infoMessageVisible = false
    var isBiometricHardwareAvailable: Boolean? = null
    var biometricsRequired = false
    // The onboarding and re-authentication (SPID/CIE) flows set these while they run.
    var onboarding = false
    var reauthentication = false

    /**
     * Iterates in insertion order.
     */
    val storeMap = LinkedHashMap<String, Any>()

    fun refresh() {
        checkupDue = modemCheckup.isCheckupTime()
        connectedDevicesStore.release()
        customerHintsStore.release()
        lineStatusStore.release()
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
                modemRouterResponse?.getCLI().orEmpty(),
                lastCheckupTime,
                currentTime,
                configStore.get().modem.checkupIntervalGg,
                currentTime,
            ).apply {
                // The field is set before modemCheckupStore.set, so if that call throws, the field
                // already holds the new checkup and runCatching swallows the error.
                modemCheckup = this
                modemCheckupStore.set(this)
            }
            ModemCheckup(
                modemRouterResponse?.getCLI().orEmpty(),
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
        // No stored response for the line gives null.
        val response = modemFiles.loadSaveResponse(favoriteLine.cli).getOrNull()
        userStore.set(user)
        // checkupDue here is the value left by the previous updateModemCheckup, because the update
        // for this response runs on the next line.
        selectedLineStore.set(favoriteLine.copy(isCheckupTime = checkupDue))
        updateModemCheckup(response)
        // refresh() keeps the checkup stored above and only reads whether it is due.
        refresh()
    }
}
