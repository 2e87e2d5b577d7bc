package analytics

import app.tracking.TrackInfo
import app.tracking.WifiTrack
import app.tracking.WifiParams
import it.ixdevex.centoottantasette.tracking.Const

/** A tracked event: the same page, section and subsections as a tracked page. */
typealias AnalyticsEvent = TrackInfo

/** The events the screens build before they add an error to them. */
object AnalyticsEvents {

    /** A failed operation on the FWA outdoor antenna (ODU), by its name, vendor and firmware. */
    fun oduError(modemName: String, vendor: String, firmware: String): AnalyticsEvent =
        TrackInfo("187:Modem:ODU errore", "Modem", "ODU:$modemName $vendor", "FW:$firmware")

    // The local Wi-Fi optimization (WiFiPlus commands): the test, then the forced optimization.
    val WIFI_TEST_START = WifiTrack.WifiPlusTrack.wifiPlusCommandsTest
    val WIFI_TEST_RESULT = TrackInfo("187:Modem:Wifi WiFiPlus Comandi Test OK", "Modem", "Wifi", "WiFiPlus")
    val WIFI_TEST_ERROR = WifiTrack.WifiPlusTrack.wifiPlusCommandsTestKo
    val WIFI_OPTIMIZE_START = WifiTrack.WifiPlusTrack.wifiPlusCommandsForce
    val WIFI_OPTIMIZE_RESULT = WifiTrack.WifiPlusTrack.wifiPlusCommandsForceOk
    val WIFI_OPTIMIZE_ERROR = WifiTrack.WifiPlusTrack.wifiPlusCommandsForceKo
    /** A Wi-Fi network switched on or off from the home screen, with its outcome ("", "OK", "KO") and bands. */
    fun wifiToggle(isOn: Boolean, state: String, params: WifiParams): AnalyticsEvent =
        WifiTrack.WifiConfigTrack.wifiOnOff(isOn, Const.Generic.entries.firstOrNull { it.value == state } ?: Const.Generic.EMPTY, params)
}

/** Sets the error of the step that failed, with a detail under its name: "step:name=value". */
fun AnalyticsEvent.withErrorDetail(step: String, name: String, value: String): AnalyticsEvent =
    apply { errorInfo = "$step:$name=$value" }

/** Sets the error of the step that failed: "step:error". */
fun AnalyticsEvent.withError(step: String, error: String): AnalyticsEvent =
    apply { errorInfo = "$step:$error" }
