package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.content.Context
import android.text.format.DateUtils
import app.dispatch2.ModemStateStore
import app.helpers.formatEpochSeconds
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices

// What the device details read of a host, under the names DeviceDetailsViewModel reads them by,
// taken from the host's own fields.

/** The type stored for the host: the first entry of the type picker. */
val AGHostInfo.configuredType: String get() = deviceType.orEmpty()

/** The types that the config maps the host's device class to (none when the class is not listed). */
val AGHostInfo.suggestedMapping: List<String>
    get() = listOfNotNull(
        (ModemStateStore.configState.get() as Config).modem.deviceClass2tipoDispositivo.devices[deviceClass]
    )

/** True when the host can be (and is) on an Ethernet port rather than on Wi-Fi. */
val AGHostInfo.isPresenzaCollegamentoEthernetWiFi: Boolean get() = canBeWired == true

/** How long the host has been connected, in seconds (0 when the modem gives no uptime). */
val AGHostInfo.connectedTimeSeconds: Long get() = upTime?.trim()?.toLongOrNull() ?: 0L

fun AGHostInfo.getMaxUpstream(context: Context): String =
    context.getString(R.string.widget_dialog_velocita_link_value, lastUplinkRate.toString())

fun AGHostInfo.getMaxDownstream(context: Context): String =
    context.getString(R.string.widget_dialog_velocita_link_value, lastDownlinkRate.toString())

/** The repeater the host is attached through (empty when it is attached to the modem). */
val AGHostInfo.repeaterLink: String get() = parentMeshConnectedDevice.orEmpty()

val AGHostInfo.connectionScore: String get() = score.orEmpty()

/** The host's kind as the modem names it: "Host", "Repeater" or "Mesh". */
fun AGHostInfo.getConnectionType(context: Context): String = hostType.name

/** The LAN port the host is wired to, as the modem labels it. */
val AGHostInfo.connectedEthernetPortLabel: String get() = layer1Interface.orEmpty()

/** The access point the host is attached to. */
val AGHostInfo.connectedToFriendlyName: String get() = meshConnectedDevice.orEmpty()

/** True when the host's link runs at the top rate level. */
val AGHostInfo.isPresenzaSpeedPort2500Mbit: Boolean get() = dataRate == AGHostInfo.DataRateLevel.MAX

/** The Wi-Fi standard the host uses, null when the modem reports none. */
val AGHostInfo.wifiStandard: String?
    get() = operatingStandard?.takeIf { it != AGHostInfo.OperatingStandard.NONE }?.name

/** True for a host whose type comes from the cloud (a managed device). */
val AGHostInfo.isCloudActivationEnabled: Boolean get() = tipoDeviceGestito.orEmpty().isNotEmpty()

/** Non-zero when the host can be woken from the LAN: only a host the modem ever saw online. */
fun AGHostInfo.getWolCapability(context: Context): Int = if (lastAccessed > 0L) 1 else 0

/** A score or an IP type as shown: "-" when empty. */
fun String?.toScoreLabel(): String = this?.takeIf { it.isNotEmpty() } ?: "-"

/** An IP type as shown, null when the modem gives none. */
fun String?.toScoreLabel(context: Context): String? = this?.takeIf { it.isNotEmpty() }

fun Devices.isRalteLio(deviceType: String?): Boolean = deviceType.equals(TAG_RALTELIO, ignoreCase = true)

fun Devices.getDeviceLabel(deviceType: String?): String = mapTagToProductName(deviceType.orEmpty())

private const val TAG_RALTELIO = "RalteLio"

/** The time between [from] and [now] (seconds) as hours, minutes and seconds. */
fun secondsDiffLabel(context: Context, now: Long, from: Long): String =
    DateUtils.formatElapsedTime((now - from).coerceAtLeast(0L))

/** An epoch second as date and time; "-" when unknown. */
fun formatSeconds(seconds: Long): String = if (seconds > 0L) seconds.formatEpochSeconds() else "-"

/** The room of the host, or the undefined label when none is set. */
fun getLocationString(context: Context, location: String?): String =
    location?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.modem_dettaglio_dispositivi_undefined)
