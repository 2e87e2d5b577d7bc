/*
 * Enriches a modem's host list with data gathered by UPnP and Bonjour discovery. It edits the
 * hosts and the repeater list of the given response in place and returns that same object. invoke
 * runs five passes in a fixed order: copy name, OS and model from the best entry for each active
 * host; relabel camera hosts matched by Bonjour instance name; turn UPnP repeaters and one Bonjour
 * service into RepeaterDevice records; probe hosts with unnamed or generic names over HTTP to spot
 * two repeater models; refine generic host types by host name. Later passes see the edits of
 * earlier ones. The probes make blocking network calls, so the calling thread waits for them.
 */
package it.ixdevex.centoottantasette.data.modem

import android.text.Html

import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.upperCase
import it.ixdevex.centoottantasette.extensions.booleanOrFalse
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry
import it.ixdevex.centoottantasette.model.modem.Repeater
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import app.modem.createRepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Result2 as Try

import java.util.Locale

/**
 * Implements the function type so it can be passed wherever a (List<DiscoveryEntry>) ->
 * AGSaveResponse is expected. The response given here is the one that every pass edits and that
 * invoke returns.
 */
internal class DiscoveryMerge(
    private val agSaveResponse: AGSaveResponse,
) : (List<DiscoveryEntry>) -> AGSaveResponse {

    override operator fun invoke(entries: List<DiscoveryEntry>): AGSaveResponse {
        // First pass: for each active LAN device, picks the entry with the same IP and the lowest
        // priority value. For example, entries with priorities 2 and 5 at one IP give the 2. Hosts
        // with no matching entry are left untouched.
        agSaveResponse.host.lanDevices
            .filter { it.isActive }
            .map { host ->
                entries
                    .filter { it.ip == host.ipAddress }
                    .minByOrNull { it.priority }
                    ?.let { entry ->
                        if (host.deviceName.isNullOrEmpty()) {
                            // A name is only filled in when the modem gave none, and the flag
                            // below records that it came from discovery.
                            host.deviceName = entry.hostInfoName
                            host.setDeviceNameUPnPBonjour(true)
                        }
                        // OS and model are overwritten even when the host already had values.
                        host.sistemaOperativo = entry.SO
                        // Both the escaped and the plain ampersand become an underscore. '&amp;'
                        // is replaced first, so 'A&amp;B' gives 'A_B' and not 'A_amp;B'.
                        host.modelloDevice = entry.modello.replace("&amp;", "_")
                            .replace("&", "_")
                    }
            }
        // Second pass: only Bonjour entries whose instance name contains the brand text (in any
        // case) and also matches the model pattern are used. The first active host at the same IP
        // is relabeled.
        entries.map { entry ->
            // HIKVISION camera
            if (entry is BonjourEntry) {
                entry.takeIf {
                    it.instanceName.contains("HIKVISION", true) &&
                        Regex("CS-CV206-C0-(.*)-TIM").containsMatchIn(it.instanceName)
                }
                    ?.also { bonjour ->
                        agSaveResponse.getHostsInfo()
                            .filter { it.isActive }
                            .firstOrNull { it.ipAddress == bonjour.ip }
                            ?.let {
                                // All three fields are overwritten, including any name set by the
                                // first pass.
                                it.deviceName = "TIM Cam"
                                it.deviceType = "Webcam"
                                it.manufacturer = "EZVIZ"
                            }
                    }
            }
        }
        // Third pass, for repeaters: each branch of the inner when yields a RepeaterDevice or
        // null, and a non-null one goes through addRepeater further down.
        entries.map { entry ->
            when (entry) {
                is UpnpEntry -> with(entry) {
                    // Entries that findRepeater does not recognise are skipped.
                    Repeater.findRepeater(this)?.let { repeater ->
                        when  {
                            // The first two manufacturer branches do the same thing. They need an
                            // active host at the entry's IP. They take the MAC and the band flag
                            // from that host, and set the wired flag when its interface type is
                            // 'Ethernet' in any case.
                            repeater.manufacturer == Repeater.RepeaterManufacturer.SERCOMM -> agSaveResponse.hostsInfo
                                .filter { it.isActive }
                                .firstOrNull { it.ipAddress == entry.ip }
                                ?.let { host ->
                                    createRepeaterDevice(
                                        repeater.type,
                                        entry.ip,
                                        entry.friendlyName,
                                        entry.modelName,
                                        upperCase(host.macAddress),
                                        host.`is24`,
                                        host.interfaceType.equals(
                                            "Ethernet",
                                            ignoreCase = true,
                                        ),
                                        entry.serialNumber
                                    )
                                }
                            repeater.manufacturer == Repeater.RepeaterManufacturer.TECHNICOLOR -> agSaveResponse.hostsInfo
                                .filter { it.isActive }
                                .firstOrNull { it.ipAddress == entry.ip }
                                ?.let { host ->
                                    createRepeaterDevice(
                                        repeater.type,
                                        entry.ip,
                                        entry.friendlyName,
                                        entry.modelName,
                                        upperCase(host.macAddress),
                                        host.`is24`,
                                        host.interfaceType.equals(
                                            "Ethernet",
                                            ignoreCase = true,
                                        ),
                                        entry.serialNumber
                                    )
                                }
                            // This branch drops the UPnP friendly name, uses a fixed model text
                            // and always reports the repeater as not wired.
                            repeater.manufacturer == Repeater.RepeaterManufacturer.ZTE -> agSaveResponse.hostsInfo
                                .filter { it.isActive }
                                .firstOrNull { it.ipAddress == entry.ip }
                                ?.let { host ->
                                    createRepeaterDevice(
                                        repeater.type,
                                        entry.ip,
                                        null,
                                        "H196A",
                                        upperCase(host.macAddress),
                                        host.`is24`,
                                        false,
                                        entry.serialNumber
                                    )
                                }
                            // Queries the device over SOAP. Any exception, from the network or
                            // from parsing, is logged and the entry is skipped, so the merge
                            // carries on.
                            repeater.manufacturer == Repeater.RepeaterManufacturer.FRITZBOX -> try {
                                    Try.Success(FritzboxSoapQuery(entry).invoke())
                                } catch (e: Exception) {
                                    Try.Failure(e)
                                }
                                .let { result ->
                                    when (result) {
                                        is Try.Failure -> {
                                            timber.log.Timber.e("Failed to query repeater: ${result.e.message}")
                                            null
                                        }
                                        is Try.Success -> {
                                            // The MAC list must have at least ten items because
                                            // indexes 2, 3, 8 and 9 are read. A shorter list
                                            // yields no repeater.
                                            result.value.getMacList()
                                                .let {
                                                    if (it.size > 9) {
                                                        RepeaterDevice().apply {
                                                            type = repeater.type
                                                            // The id reuses the same MAC that is stored as
                                                            // macToHost24.
                                                            id = it[2]
                                                            ip = entry.ip
                                                            name = entry.friendlyName
                                                            manufacturer = entry.manufacturer
                                                            model = entry.modelName
                                                            macToHost24 = it[2]
                                                            macToHost5 = it[3]
                                                            macToModem24 = it[8]
                                                            macToModem5 = it[9]
                                                        }
                                                    } else {
                                                        null
                                                    }
                                                }
                                        }
                                    }
                                }
                            else -> null
                        }?.let { repeater ->
                            if (DiscoveryHelper.addRepeater(agSaveResponse.repeaterDevice, repeater)) {
                                // Runs only when addRepeater returns true. Hosts whose MAC equals,
                                // ignoring case, either modem-side MAC or the Ethernet MAC of the
                                // repeater are retyped as 'Repeater'.
                                agSaveResponse.hostsInfo
                                    .filter {
                                        equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem24) ||
                                            equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem5) ||
                                            equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macEthernet)
                                    }
                                    .map { host ->
                                        host.deviceType = "Repeater"
                                    }
                            }
                        }
                    }
                }
                is BonjourEntry -> {
                    // Only this exact instance name selects the HNAP handler. Its exceptions are
                    // swallowed so that one failing device does not stop the remaining passes.
                    entry.takeIf { it.instanceName == "D-Link HNAP Service" }
                        ?.let {
                            try {
                                it.let {
                                    DlinkHnapLambda(agSaveResponse, it).invoke()
                                }
                            } catch (e: Exception) {
                                // Optional failure
                            }
                        }
                }
                else -> Unit
            }
        }
        // Fourth pass: takes hosts that have an IP and whose host name is empty or generic.
        // Generic means starting with 'unknown-' or 'pc-', or equal to one of two repeater names,
        // all ignoring case. Each such host is probed over HTTP unless a repeater with the same IP
        // is already listed.
        agSaveResponse.hostsInfo
            .filterNot { it.ipAddress.isNullOrEmpty() }
            .filter {
                it.hostName.isNullOrEmpty() ||
                    it.hostName.startsWith("unknown-", true) ||
                    it.hostName.startsWith("pc-", true) ||
                    it.hostName.equals("Onda-WE1200AC", true) ||
                    it.hostName.equals("ZTE_H196A", true)
            }
            .map { host ->
                if (agSaveResponse.repeaterDevice.firstOrNull { it.ip == host.ipAddress.orEmpty() } == null) {
                    try {
                        // The probe blocks for each candidate host. Failures are logged and yield
                        // no repeater.
                        Try.Success(HostHttpProbe(host).invoke())
                    } catch (e: Exception) {
                        Try.Failure(e)
                    }.let { result ->
                        when (result) {
                            is Try.Failure -> {
                                timber.log.Timber.e("Failed to get response on http://${host.ipAddress}")
                                null
                            }
                            is Try.Success -> {
                                // The MAC and band flag come from the active host with the same
                                // IP, which may be absent. In that case upperCase receives null
                                // and the flag falls back to false.
                                agSaveResponse.getHostsInfo()
                                    .firstOrNull { it.isActive && it.ipAddress == host.ipAddress }
                                    .let { hostFound ->
                                        when {
                                            // The page is upper-cased before both checks, so the
                                            // model text matches in any case.
                                            Regex("WE1200AC").find(result.value?.uppercase(Locale.getDefault()).orEmpty()) != null -> {
                                                createRepeaterDevice(
                                                    RepeaterDevice.Type.OndaWE1200AC,
                                                    host.ipAddress.orEmpty(),
                                                    null,
                                                    "WE1200AC",
                                                    upperCase(hostFound?.macAddress),
                                                    hostFound?.`is24`.booleanOrFalse(),
                                                    false,
                                                    ""
                                                )
                                            }
                                            // Takes the text between the first <TITLE> and
                                            // </TITLE>, decodes HTML entities and compares the
                                            // result exactly. Because the page is upper-cased
                                            // first, a title 'h196a v9' also matches. If there is
                                            // no <TITLE>, substringAfter returns the whole page.
                                            Html.fromHtml(result.value?.uppercase(Locale.getDefault()).orEmpty().substringAfter("<TITLE>").substringBefore("</TITLE>")).toString() == "H196A V9" -> {
                                                createRepeaterDevice(
                                                    RepeaterDevice.Type.ZteH196A,
                                                    host.ipAddress.orEmpty(),
                                                    null,
                                                    "H196A",
                                                    upperCase(hostFound?.macAddress),
                                                    hostFound?.`is24`.booleanOrFalse(),
                                                    false,
                                                    ""
                                                )
                                            }
                                            else -> null
                                        }
                                    }
                            }
                        }
                    }?.let { repeater ->
                        if (DiscoveryHelper.addRepeater(agSaveResponse.repeaterDevice, repeater)) {
                            // Unlike the UPnP pass, the Ethernet MAC is not matched here.
                            agSaveResponse.hostsInfo
                                .filter {
                                    equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem24) ||
                                        equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem5)
                                }
                                .map { host ->
                                    host.deviceType = "Repeater"
                                    if (host.deviceName.isNullOrEmpty()) {
                                        // Name is set only if there wasn't name
                                        host.deviceName = repeater.name
                                    }
                                }
                        }
                    }
                }
            }
        // Last pass: hosts whose type is one of the two strings below are retyped by the first
        // host-name fragment that matches, checked in order and ignoring case. A null host name or
        // no match leaves the type unchanged.
        agSaveResponse.hostsInfo.filter { it.deviceType == "Host" || it.deviceType == "Cubovision" }
            .forEach { host ->
                if (host.hostName != null) {
                    when {
                        host.hostName.contains("timvision_skipper", ignoreCase = true) -> {
                            host.deviceType = "TIMvision skipper"
                        }
                        host.hostName.contains("timvision_box", ignoreCase = true) -> {
                            host.deviceType = "TIMvision box"
                        }
                        host.hostName.contains("timvision_jade", ignoreCase = true) -> {
                            host.deviceType = "TIMvision jade"
                        }
                        host.hostName.contains("timvision_zapper", ignoreCase = true) -> {
                            host.deviceType = "TIMvision zapper"
                        }
                        host.hostName.contains("timvision_vsb", ignoreCase = true) -> {
                            host.deviceType = "TIMvision vsb"
                        }
                    }
                }
            }
        // Returns the same instance that was passed in, now edited.
        return agSaveResponse
    }
}
