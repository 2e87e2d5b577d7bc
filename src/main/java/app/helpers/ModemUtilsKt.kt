/*
 * Standalone helpers that share no state: reading the active IPv4 gateway, mapping Wi-Fi types to
 * bands, formatting plan speeds, filtering active Wi-Fi hosts by band, checking a modem state
 * against a response's CLI, converting HomeNetworkHost lists to AGHostInfo, and classifying
 * network technology strings.
 */
package app.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ngasp.common.HomeNetworkHost
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.HNHost
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.net.Inet4Address

/**
 * A null input becomes an empty string.
 */
@SuppressLint("DefaultLocale")
fun upperCase(s: String?) = (s ?: "").uppercase()


/**
 * A null type maps to the combined band, the same as Guest24and5.
 */
fun wifiBandOf(type: WiFiChannel.WifiType?): WifiBand = when (type) {
    WiFiChannel.WifiType.Main24 -> WifiBand.GHz24
    WiFiChannel.WifiType.Main5 -> WifiBand.GHz5
    WiFiChannel.WifiType.Main6 -> WifiBand.GHz6
    WiFiChannel.WifiType.Guest24 -> WifiBand.GHz24
    WiFiChannel.WifiType.Guest5 -> WifiBand.GHz5
    WiFiChannel.WifiType.Guest6 -> WifiBand.GHz6
    WiFiChannel.WifiType.Guest24and5 -> WifiBand.GHz24And5
    null -> WifiBand.GHz24And5
}

/** Indirizzo del gateway della rete attiva, oppure "192.168.1.1" come fallback. */
fun getGatewayAddress(context: Context): String {
    // If there is no active network or no IPv4 default route, the chain yields null and the
    // "modem.address" system property is used, when set, before the literal fallback.
    val cm = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
    val caps = cm.getLinkProperties(cm.activeNetwork)
    return caps?.routes
        ?.filter { it.gateway is Inet4Address }
        ?.firstOrNull { it.isDefaultRoute }
        ?.gateway
        ?.hostAddress
        ?: System.getProperty("modem.address", "192.168.1.1")
}

/**
 * Zero gives an empty string. 2500 gives "2,5 Gbps" with a comma decimal, and unlisted values such
 * as 400 give "400 Mbps".
 */
fun formatSpeed(v: Int): String {
    val formatted = when {
        v in listOf(7, 20, 30, 50, 100, 200, 300) -> "$v Mbps"
        v == 1000 -> "1 Gbps"
        v == 2500 -> "2,5 Gbps"
        v == 10000 -> "10 Gbps"
        v == 0 -> ""
        else -> "$v Mbps"
    }
    return formatted

}


// ─── Filtra i dispositivi WiFi per banda
fun filterWifiHostsByBand(hosts: List<HNHost>, wifiBand: WifiBand): List<HNHost> =
    hosts.filter { it.isActive }
        .filter { it.interfaceType.equals("Wi-Fi", ignoreCase = true) }
        .filter { WifiBand.Companion.parseBandText(it.interfaceLink) == wifiBand }


/**
 * A Success matches only when the CLIs are equal and access is Local. An Error counts as a match
 * only for InconsistentCli, and all other states give false.
 */
fun matchesLocalCli(state: ModemState, agResponse: AGSaveResponse): Boolean = when (state) {
    is ModemState.Success ->
        agResponse.getCLI() == state.response.getCLI() &&
                state.accessType == AccessType.Local

    is ModemState.Error ->
        state.type is ModemState.ErrorType.InconsistentCli

    else -> false
}


/**
 * An empty string never matches, even against another empty string, and a null other gives false.
 */
fun equalsIgnoreCaseNonEmpty(string: String, other: String?): Boolean =
    string.isNotEmpty() && string.equals(other, ignoreCase = true)

/**
 * Produces one AGHostInfo per host in the same order, with capacity preallocated to the list size.
 */
fun List<HomeNetworkHost>.toAgHostInfos(): ArrayList<AGHostInfo> {
    val ret = ArrayList<AGHostInfo>(this.size)
    this.forEach {
        val hneHost = AGHostInfo().also { infoNew ->
            infoNew.deleteThisHost = it.deleteThisHost
            infoNew.setMACAddress(it.macAddress)
            infoNew.setDeviceName(it.nome)
            infoNew.setUbicazione(it.ubicazione)
            infoNew.setDeviceType(it.tipoDevice)
            infoNew.setTipoDeviceGestito(it.tipoDeviceGestito)
            infoNew.setManufacturer(it.vendor)
            infoNew.setHostName(it.hostname)
            infoNew.setIPAddress(it.ipAddress)
            // The IP assignment type goes through the "HN" translation rather than being copied
            // raw.
            infoNew.setAddressSource(
                Modems.getTraductorFieldInValue("HN", it.tipoAssegnazioneIP)
            )
            infoNew.setInterfaceType(it.tipoCollegamento)
            infoNew.setInterfaceLink(it.interfacciaCollegamento)
            infoNew.setHostActive(it.statoConnessione)

            infoNew.setSistemaOperativo(it.sistemaOperativo)
            // "&amp;" is replaced before "&". This turns "A&amp;B" into "A_B" rather than
            // "A_amp;B".
            infoNew.setModelloDevice(it.modelloDevice?.replace("&amp;", "_")?.replace("&", "_"))
            infoNew.setImei(it.imei)
            infoNew.setReteMobile(it.reteMobile)

            infoNew.setFirstAccessed(it.dataInserimento)
            infoNew.setFonteInserimento(it.fonteInserimento)

            infoNew.setLastAccessed(it.dataUltimoAggiornamento)
            infoNew.setFonteUltimoAggiornamento(it.fonteUltimoAggiornamento)

            infoNew.setSoftwareVersion(it.softwareVersion)
            infoNew.setHardwareVersion(it.hardwareVersion)
            infoNew.setSerialNumber(it.serialNumber)
        }
        ret.add(hneHost)
    }
    return ret
}

/**
 * Case-sensitive: "LTE-A" gives "4G" and "NR" gives "5G NSA", but "nr" gives "ND".
 */
fun String.toNetworkGeneration(): String = when {
    startsWith("4G") || startsWith("LTE") || this in listOf(
        "LTE"
    ) -> {
        "4G"
    }

    startsWith("5G") || this in listOf("NR") -> {
        "5G NSA"
    }

    else -> "ND"
}
