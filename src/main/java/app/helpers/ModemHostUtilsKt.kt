/*
 * Reads a modem's AGSaveResponse to find or add the modem's own host entry, sort the line speed
 * into a BandDownstream bucket, choose device icons, and turn Wi-Fi types, bands and manufacturer
 * strings into display and tracking values. Every gateway lookup starts from firstWifi24Bssid and
 * then goes through findDefaultGatewayHost. So when there is no 2.4 GHz channel, no gateway is
 * found or added. resolveBandDownstream also reads the shared ModemStateStore config, which must
 * already hold a Config.
 */
package app.helpers

import app.dispatch2.ModemStateStore
import app.tracking.ModemParams
import app.tracking.WifiParams
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.BandDownstream
import it.ixdevex.centoottantasette.extensions.InterfaceType
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

/**
 * Appends a gateway placeholder keyed by the first 2.4 GHz BSSID when no default-gateway host with
 * that MAC exists. It returns without change when the response has no 2.4 GHz channel.
 */
internal fun addDefaultGatewayIfMissing(response: AGSaveResponse) {
    val bssidMain = firstWifi24Bssid(response) ?: return
    val alreadyPresent = findDefaultGatewayHost(response, bssidMain) != null
    if (!alreadyPresent) {
        // Mutates response.host.lanDevices in place, so callers holding the same response see the
        // new entry.
        response.host.lanDevices.add(AGHostInfo(bssidMain, false).apply {
            hostName = "default gateway"
            // Uses the same "HN" lookup that toAgHostInfos applies to converted hosts, so the
            // placeholder's address source has the same form as theirs.
            addressSource = Modems
                .getTraductorFieldInValue("HN", "Non disponibile")
            ipAddress = ""
            hostActive = "Non connesso"
            deviceType = "Networking"
            interfaceType = "Ethernet"
            interfaceLink = "Non disponibile"
            initNewHost(DataUtils.currentTimeSeconds())
        })
    }
}

/**
 * Order of precedence: a hidden local band gives EMPTY; a positive max download from the response
 * uses the threshold table; FWA gives EMPTY; otherwise the local plan speed decides.
 */
internal fun resolveBandDownstream(
    line: Line,
    response: AGSaveResponse
): BandDownstream {


    // The FTTH flag only matters in the local-speed branch below.
    val ftth = line.isFtth || response.isFtthOnly()

    val downSpeedLocal = line.downSpeed
    val downSpeedExt = response.getVelocitaMaxDownload()

    // Fails with a cast exception if the store does not yet hold a Config.
    val visible =
        (ModemStateStore.configState.get() as Config).modem.gestioneTestLinea.bandaLocal

    return if (visible) {
        if (downSpeedExt > 0) {
            // The first threshold that is not exceeded wins. For example, 5000 passes 4832 and
            // stops at 8128, giving _2M.
            when {
                downSpeedExt <= 800 -> BandDownstream._100K
                downSpeedExt <= 4832 -> BandDownstream._1M
                downSpeedExt <= 8128 -> BandDownstream._2M
                downSpeedExt <= 22240 -> BandDownstream.DEFAULT
                downSpeedExt <= 40500 -> BandDownstream._10M
                downSpeedExt <= 81800 -> BandDownstream._20M
                downSpeedExt <= 216000 -> BandDownstream._100M
                downSpeedExt > 216000 -> BandDownstream._200M
                else -> BandDownstream.DEFAULT
            }
        } else if (response.isFwa()) {
            BandDownstream.EMPTY
        } else {
            // The FTTH checks come before the generic zero check. So 0 gives _1G on FTTH but
            // DEFAULT otherwise, and 1000 on FTTH gives _200M.
            if (ftth && downSpeedLocal in listOf(0, 2500, 10000)) {
                BandDownstream._1G
            } else if (ftth && downSpeedLocal in listOf(300, 1000)) {
                BandDownstream._200M
            } else if (downSpeedLocal == 0) BandDownstream.DEFAULT
            else if (downSpeedLocal in 1..4) BandDownstream._1M
            else if (downSpeedLocal == 7) BandDownstream._2M
            else if (downSpeedLocal == 10 || downSpeedLocal == 20) BandDownstream.DEFAULT
            else if (downSpeedLocal == 30 || downSpeedLocal == 50) BandDownstream._10M
            else if (downSpeedLocal < 100 || (downSpeedLocal == 100 && !ftth)) {
                BandDownstream._20M
            } else if (downSpeedLocal == 100 || (downSpeedLocal == 200 && !ftth)) {
                BandDownstream._100M
            } else if (ftth) BandDownstream._200M
            else BandDownstream.DEFAULT
        }
    } else {
        BandDownstream.EMPTY
    }
}

/**
 * Returns a pair of (icon resource, second resource). The second is 0 except for the user's own
 * device when its product name is neither "Smartphone" nor "Tablet". Names are matched exactly and
 * case-sensitively.
 */
internal fun deviceIconAndState(productName: String, mac: String, userDeviceMacAddress: String) =
    if (mac.sameMac(userDeviceMacAddress)) {
        when (productName) {
            "Smartphone" ->
                R.drawable.dev_smartphone_mio to 0

            "Tablet" ->
                R.drawable.dev_tablet_mio to 0

            else -> Devices.getDeviceIconRes(productName) to R.drawable.dev_mio_generico
        }
    } else {
        Devices.getDeviceIconRes(productName) to 0
    }

/**
 * Returns the first LAN host that is flagged as default gateway and whose MAC matches by sameMac,
 * or null.
 */
internal fun findDefaultGatewayHost(response: AGSaveResponse, bssidMain: String): AGHostInfo? =
    response.host.lanDevices.firstOrNull {
        it.isDefaultGateway && it.macAddress.sameMac(bssidMain)
    }

/**
 * Null when the response has no 2.4 GHz channel or no matching gateway host.
 */
internal fun findGatewayHost(response: AGSaveResponse): AGHostInfo? =
    firstWifi24Bssid(response)?.let { mac -> findDefaultGatewayHost(response, mac) }

/** The modem's own host entry, in the extension form the coverage screens call. */
@JvmName("findGatewayHostOf")
internal fun AGSaveResponse.findGatewayHost(): AGHostInfo? = findGatewayHost(this)

/**
 * Case-insensitive; any other text, including empty, maps to Home.
 */
internal fun AGHostInfo.toInterfaceType(): InterfaceType = when {
    interfaceType.equals("Ethernet", ignoreCase = true) -> InterfaceType.Ethernet
    interfaceType.equals("Wi-Fi", ignoreCase = true) -> InterfaceType.Wifi
    else -> InterfaceType.Home
}

/**
 * Converts the raw device type to a tag first, because deviceIconAndState compares against tags
 * such as "Smartphone".
 */
internal fun AGHostInfo.deviceIconForHost(userDeviceMacAddress: String): Pair<Int, Int> {
    val deviceType = Devices.mapProductNameToTag(this.deviceType)
    return deviceIconAndState(deviceType, macAddress, userDeviceMacAddress)
}

/**
 * Takes the first 2.4 GHz channel in list order, whether main or guest. Returns null if
 * wiFiChannel is null or has no such channel.
 */
internal fun firstWifi24Bssid(response: AGSaveResponse): String? {
    val wiFiChannels: List<WiFiChannel>? = response.wiFiChannel
    return wiFiChannels?.filter {
        it.is24()
    }?.map {
        it.bssid
    }?.firstOrNull()
}

/**
 * Guest24and5 matches only channels that report is24and5, not separate 2.4 and 5 GHz guest
 * channels.
 */
internal fun WiFiChannel.matchesWifiType(wifiType: WiFiChannel.WifiType) = when (wifiType) {
    WiFiChannel.WifiType.Main24 -> is24() && !isGuest()
    WiFiChannel.WifiType.Guest24 -> is24() && isGuest()
    WiFiChannel.WifiType.Main5 -> is5() && !isGuest()
    WiFiChannel.WifiType.Guest5 -> is5() && isGuest()
    WiFiChannel.WifiType.Guest24and5 -> is24and5() && isGuest()
    WiFiChannel.WifiType.Main6 -> is6() && !isGuest()
    WiFiChannel.WifiType.Guest6 -> is6() && isGuest()
}


/**
 * The manufacturer is normalized before the model lookup because tipoModem takes it as input. A
 * "Modem generico" result blanks both manufacturer and firmware.
 */
internal fun AGSaveResponse.toModemInfo(): ModemParams {
    val firmwareVersion = softwareVersion
    val manufacturer = manufacturer
        .normalizeManufacturer()

    val model = Modems.tipoModem(modelName, manufacturer)
    return if ("Modem generico" == model) ModemParams(model, "", "")
    else ModemParams(model, manufacturer, firmwareVersion)
}


/**
 * Case-insensitive prefix checks run in order and the first match wins, so "ZTE Corp" gives "ZTE".
 * Strings with no matching prefix come back unchanged.
 */
internal fun String.normalizeManufacturer(): String =
    if (startsWith("00D0D0", true) || startsWith("zte", true)) "ZTE"
    else if (startsWith("tcl", true)) "TCL"
    else if (startsWith("huawei", true)) "Huawei"
    else if (startsWith("askey", true)) "Askey"
    else if (startsWith("sercomm", true)) DataUtils.capitalize(lowercase())
    else if (startsWith("general mobile", true)) "GM"
    else if (startsWith("telsey", true)) "Telsey"
    else if (startsWith("ZYXEL", true)) "Zyxel"
    else if (startsWith("link", true)) "TP-Link"
    else this

/**
 * GHz24And5 and any other band fall back to the 2.4 GHz label.
 */
internal fun bandLabel(wifiBand: WifiBand) = when (wifiBand) {
    WifiBand.GHz24 -> "2.4 GHz"
    WifiBand.GHz5 -> "5 GHz"
    WifiBand.GHz6 -> "6 GHz"
    else -> "2.4 GHz"
}

// flags: guest, 2.4 GHz, 5 GHz, 6 GHz
internal fun WiFiChannel.WifiType.radioFlagsFor(): WifiParams {
    var main24 = false
    var guest24 = false
    var main5 = false
    var guest5 = false
    var main6 = false
    var guest6 = false
    when (this) {
        WiFiChannel.WifiType.Main24 -> main24 = true
        WiFiChannel.WifiType.Guest24 -> guest24 = true
        WiFiChannel.WifiType.Main5 -> main5 = true
        WiFiChannel.WifiType.Guest5 -> guest5 = true
        WiFiChannel.WifiType.Guest24and5 -> {
            guest24 = true
            guest5 = true
        }

        WiFiChannel.WifiType.Main6 -> main6 = true
        WiFiChannel.WifiType.Guest6 -> guest6 = true
    }
    // Guest24and5 sets both guest24 and guest5, giving (true, true, true, false). Main5 gives
    // (false, false, true, false).
    return WifiParams(
        guest24 || guest5 || guest6,
        main24 || guest24,
        main5 || guest5,
        main6 || guest6
    )
}
