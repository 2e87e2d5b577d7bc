package analytics

import android.content.Context
import android.net.wifi.WifiManager
import app.tracking.LoginErrorTrack
import app.tracking.LoginSuccessTrack
import app.tracking.ModemParams
import app.tracking.NavigationWizardTracking
import app.tracking.SosTicketTracking
import app.tracking.TouchIdTracking
import app.tracking.Tr143TestTracking
import app.tracking.TrackInfo
import app.tracking.WifiTrack
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.tracking.Const

/**
 * The tracking calls and events in the form the screens name them as `Analytics.x`. Every call sends
 * through ComponentFactory; the events are the app's TrackInfo pages (app.tracking), shared objects
 * as there: an error or label set on one is seen by every later sender.
 */
object Analytics {

    fun track(info: TrackInfo) = ComponentFactory.track(info)

    fun trackEvent(info: TrackInfo) = ComponentFactory.trackEvent(info)

    fun trackError(info: TrackInfo) = ComponentFactory.trackError(info)

    fun trackPage(info: TrackInfo) = ComponentFactory.track(info)

    fun trackScreen(info: TrackInfo) = ComponentFactory.track(info)

    fun trackAction(info: TrackInfo) = ComponentFactory.track(info)

    fun youtubeEventTracking(info: TrackInfo) = ComponentFactory.track(info)

    /** A checkup shown on the modem checkup screen, tracked as a page of the checkup under its type. */
    fun traceDisplayModemLineCheckupEvent(type: String) =
        ComponentFactory.track(TrackInfo("187:Modem:Checkup:$type", "Modem", "Checkup", type))

    /** An error with no page of its own: tracked as an error page named after the throwable. */
    fun trackException(error: Throwable) =
        ComponentFactory.trackError(TrackInfo("187:Errore", null, errorInfo = "${error.javaClass.simpleName}:${error.message}"))

    /** A modem as the tracked pages show it (type, vendor, software version). */
    fun modemDescription(modemParams: ModemParams): String = ComponentFactory.toDisplayString(modemParams)

    /** The outcome of a Wi-Fi test by band and quality ("Good", "Medium", "Bad"), with the modem and the test kind. */
    fun wifiTestQualityEvent(is24Ghz: Boolean, quality: String, modemParams: ModemParams, isUdpTest: Boolean): TrackInfo =
        TrackInfo("187:Modem:Wifi Test ${if (is24Ghz) "2.4GHz" else "5GHz"} $quality", "Modem",
            modemDescription(modemParams), if (isUdpTest) "Test:UDP" else "Test:iPerf")

    /** This device's own address on the Wi-Fi network, dotted. */
    fun localIpAddress(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wifi.connectionInfo.ipAddress
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }

    // WiFiPlus: suggestions (hints), history of operations, configuration.
    val wifiHintsLoaded = TrackInfo("187:Modem:Wifi WiFiPlus Suggerimenti OK", "Modem", "Wifi", "WiFiPlus")
    val wifiHintsError = WifiTrack.WifiPlusTrack.wifiPlusTipsKo
    val wifiOperationsLoaded = TrackInfo("187:Modem:Wifi WiFiPlus Storico OK", "Modem", "Wifi", "WiFiPlus")
    val wifiOperationsError = WifiTrack.WifiPlusTrack.wifiPlusHistoryKo
    val defaultEvent = WifiTrack.WifiPlusTrack.wifiPlusConfigure

    /** The configuration outcome: onOff and okko are the values of Const.Generic ("On", "KO", ...). */
    fun eventFor(onOff: String, okko: String): TrackInfo =
        WifiTrack.WifiPlusTrack.wifiPlusConfigureInfo(Const.Generic.values().first { it.value == onOff },
            Const.Generic.values().first { it.value == okko })

    // The test wizard.
    val TEST_WIFI_OPEN_POPUP = NavigationWizardTracking.navigation
    val TEST_WIFI_VELOX_CLICK = NavigationWizardTracking.NavigationTestTracking.test
    val TEST_WIFI_UNSUPPORTED_POPUP_OPEN = NavigationWizardTracking.NavigationTestTracking.testUnsupported
    val WIZARD_TEST_COMPLETED = NavigationWizardTracking.NavigationTestTracking.testOk
    val wizardTestEnd = NavigationWizardTracking.NavigationTestTracking.testKo
    val testVeloxEvent = NavigationWizardTracking.NavigationTestTracking.testKo
    val SCHEDULE_TEST_VELOX = NavigationWizardTracking.NavigationTestTracking.testKo
    val SPEED_TEST_RESULT = Tr143TestTracking.tr143Ok

    // SOS PC ticket.
    val sosPcTicketOpened = SosTicketTracking.sosOpenTicketResult
    val sosPcTicketFailed = SosTicketTracking.sosOpenTicketKo

    // Login: the failed calls (a new page each time), the profile and the fingerprint choice.
    val apigwTokenErrorEvent: TrackInfo get() = LoginErrorTrack.loginError()
    val consistenciesErrorEvent: TrackInfo get() = LoginErrorTrack.loginError()
    val activeOfferErrorEvent: TrackInfo get() = LoginErrorTrack.loginError()
    val profileEvent = TrackInfo("187:Login:Successo", "Utils", "Login", "Successo")
    val baseEvent = TrackInfo("187:Login:Successo Profilo Base", "Utils", "Login", "Successo")
    val mediumEvent = LoginSuccessTrack.successMedium
    val fullEvent = TrackInfo("187:Login:Successo Profilo Full", "Utils", "Login", "Successo")
    val fullNoCertEvent = LoginSuccessTrack.successFullNoCert
    val fullAssistedEvent = LoginSuccessTrack.successFullAssAuto
    val fingerprintNeverEvent = TouchIdTracking.touchIdNever
    val fingerprintNoEvent = TouchIdTracking.touchIdNo
    val fingerprintYesEvent = TouchIdTracking.touchIdYes
}
