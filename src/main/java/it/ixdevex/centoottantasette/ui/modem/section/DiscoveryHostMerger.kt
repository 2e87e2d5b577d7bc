/*
 * Enriches a modem save response with discovery data and recognises mesh repeaters. A second mode
 * only reports a failed lookup. In merge mode, invoke takes a list of discovery entries and runs
 * fixed stages on the same response object. The stages copy names, operating systems and models
 * onto active LAN devices, relabel matching camera hosts, build repeater devices from UPnP
 * entries, probe hosts with vague names over HTTP, and refine set-top box types from host names.
 * Each stage mutates the response in place, and later stages rely on what earlier ones wrote,
 * above all the repeater list, which is checked by IP before every addition.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.text.Html
import functional.Either
import helpers.MiscUtils
import app.helpers.orFalse
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry
import it.ixdevex.centoottantasette.model.modem.Repeater
import it.ixdevex.centoottantasette.model.modem.Repeater.RepeaterManufacturer
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.utils.Result2
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger
import app.modem.MeshTopology
import okhttp3.OkHttpClient
import okhttp3.Request

// kind 0 reports a failed inventory lookup; kind 1 merges discovery entries into the modem's host list.
class DiscoveryHostMerger private constructor(
    private val kind: Int,
    private val response: AGSaveResponse,
) : (Any?) -> Any? {
    /**
     * Merge mode: invoke expects a List<DiscoveryEntry> and returns the mutated response.
     */
    constructor(response: AGSaveResponse) : this(1, response)

    /**
     * Reporting mode: the first argument only selects this constructor and is not stored; invoke
     * expects an Either and returns Unit.
     */
    constructor(marker: ModemViewModel, response: AGSaveResponse) : this(0, response)

    override fun invoke(result: Any?): Any {
        if (kind == 0) {
            // Passing anything other than an Either throws ClassCastException here; a success
            // value is ignored.
            val either = result as Either<*, *>
            if (either is Either.Failure) {
                val error = either.exception as Throwable

                // The failure is reported with the line's ODU data and the resource inventory
                // service tag.
                ModemViewModel.trackError(error, response.mobileLineStatus.oduData, Const.ErrorInfo.Service.RESOURCE_INVENTORY)
            }
            return Unit
        }
        // The cast is unchecked, so a list of the wrong element type fails only when an element is
        // read below.
        val entries = result as List<DiscoveryEntry>
        for (agHostInfo in response.host.lanDevices.filter { it.isActive }) {
            // Among entries sharing the host's IP, the lowest priority value wins; e.g. entries
            // with priority 2 and 1 give the priority 1 entry, and ties keep the first in list
            // order.
            val entry = entries.filter { it.ip == agHostInfo.IPAddress }.minByOrNull { it.priority }
            if (entry != null) {
                val deviceName = agHostInfo.deviceName

                // Only a missing or empty name is replaced, so a modem-reported name survives and
                // deviceNameUPnPBonjour marks names taken from discovery.
                if (deviceName == null || deviceName.length == 0)  {
                    agHostInfo.deviceName = entry.hostInfoName
                    agHostInfo.deviceNameUPnPBonjour = true
                }
                // The operating system is overwritten whenever an entry matches, whatever the host
                // had before.
                agHostInfo.sistemaOperativo = entry.SO
                // "&amp;" must be replaced before "&": "A&amp;B" becomes "A_B", while the reverse
                // order would give "A_amp;B".
                agHostInfo.modelloDevice = entry.modello.replace("&amp;", "_").replace("&", "_")
            }
        }
        // The name test ignores case but the regex does not, so both must pass; the first active
        // host with the entry's IP gets a fixed name, type and manufacturer, and nothing changes
        // if none exists.
        entries.map { discoveryEntry ->
            if (discoveryEntry is BonjourEntry && discoveryEntry.instanceName.contains("HIKVISION", ignoreCase = true) && """CS-CV206-C0-(.*)-TIM""".toRegex().containsMatchIn(discoveryEntry.instanceName)) {
                val agHostInfo = response.hostsInfo.filter { it.isActive }.firstOrNull { it.IPAddress == discoveryEntry.ip }
                agHostInfo?.deviceName = "TIM Cam"
                agHostInfo?.deviceType = "Webcam"
                agHostInfo?.manufacturer = "EZVIZ"
            }
        }
        entries.map { discoveryEntry ->
            if (discoveryEntry is UpnpEntry) {
                // Entries that findRepeater does not recognise leave device null and are skipped
                // by the check below.
                val repeater = Repeater.findRepeater(discoveryEntry)
                val device = repeater?.let {
                    when (it.manufacturer) {
                        RepeaterManufacturer.FRITZBOX -> {
                            // Any exception from the query becomes a Failure, so one unreachable
                            // repeater does not abort the whole merge.
                            val result = try {
                                Result2.Success(queryFritzRepeater(discoveryEntry))
                            } catch (e: Exception) {
                                Result2.Failure(e)
                            }
                            when (result) {
                                is Result2.Failure ->  {
                                    Logger.e("Failed to query repeater: ${result.error.message}")
                                    null
                                }
                                is Result2.Success -> {
                                    val macList = result.value.macList
                                    // The size check guarantees index 9 exists: lists of ten or
                                    // more entries are read at fixed positions 2, 3 (host side)
                                    // and 8, 9 (modem side), while shorter lists give no device.
                                    if (macList.size > 9) {
                                        RepeaterDevice().apply {
                                            type = it.type
                                            id = macList[2]
                                            ip = discoveryEntry.ip
                                            name = discoveryEntry.friendlyName
                                            manufacturer = discoveryEntry.manufacturer
                                            model = discoveryEntry.modelName
                                            macToHost24 = macList[2]
                                            macToHost5 = macList[3]
                                            macToModem24 = macList[8]
                                            macToModem5 = macList[9]
                                        }
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                        RepeaterManufacturer.SERCOMM, RepeaterManufacturer.TECHNICOLOR -> {
                            // The repeater's MAC and band come from the active host at the same
                            // IP, and the wired flag from its interface type; without such a host
                            // no device is built.
                            val hostInfo = response.hostsInfo.filter { it.isActive }.firstOrNull { it.IPAddress == discoveryEntry.ip }
                            hostInfo?.let { agHostInfo ->
                                MeshTopology.createRepeaterDevice(it.type, discoveryEntry.ip, discoveryEntry.friendlyName, discoveryEntry.modelName, MiscUtils.upperCase(agHostInfo.MACAddress), agHostInfo.`is24`(), agHostInfo.interfaceType.equals("Ethernet", ignoreCase = true), discoveryEntry.serialNumber)
                            }
                        }
                        RepeaterManufacturer.ZTE -> {
                            val hostInfo = response.hostsInfo.filter { it.isActive }.firstOrNull { it.IPAddress == discoveryEntry.ip }
                            // Same as the branch above but with no name, a fixed model string and
                            // the wired flag always false.
                            hostInfo?.let { agHostInfo ->
                                MeshTopology.createRepeaterDevice(it.type, discoveryEntry.ip, null, "H196A", MiscUtils.upperCase(agHostInfo.MACAddress), agHostInfo.`is24`(), false, discoveryEntry.serialNumber)
                            }
                        }
                    }
                }
                // Deduplicated by IP: a repeater already listed, from the response or an earlier
                // entry, stays, and only a newly added one relabels hosts.
                if (device != null && response.repeaterDevice.firstOrNull { it.ip == device.ip } == null) {
                    response.repeaterDevice.add(device)
                    // Hosts whose MAC matches one of the repeater's modem-facing or Ethernet MACs
                    // via equalsIgnoreCaseNonEmpty are its own links and get the Repeater type.
                    val appMeshMacs = response.hostsInfo.filter { agHostInfo ->
                        MiscUtils.equalsIgnoreCaseNonEmpty(agHostInfo.MACAddress, device.macToModem24) ||
                        MiscUtils.equalsIgnoreCaseNonEmpty(agHostInfo.MACAddress, device.macToModem5) ||
                        MiscUtils.equalsIgnoreCaseNonEmpty(agHostInfo.MACAddress, device.macEthernet)
                    }
                    appMeshMacs.map { agHostInfo ->
                        agHostInfo.deviceType = "Repeater"
                    }
                }
            } else if (discoveryEntry is BonjourEntry && discoveryEntry.instanceName == "D-Link HNAP Service") {
                // The query result is not stored; the try only stops its exceptions from ending
                // the loop.
                try {
                    Result2.Success(queryHnapService(response, discoveryEntry))
                } catch (e: Exception) {
                    Result2.Failure(e)
                }
            }
        }
        // Runs after the UPnP stage, so repeaters found there are already in repeaterDevice and
        // their IPs are not probed again.
        response.hostsInfo.filterNot { hostInfo -> hostInfo.IPAddress.isNullOrEmpty() }.map { hostInfo ->
            val shouldCheckResponse = hostInfo.hostName.isNullOrEmpty() ||
                hostInfo.hostName.startsWith("unknown-", ignoreCase = true) ||
                hostInfo.hostName.startsWith("pc-", ignoreCase = true) ||
                hostInfo.hostName.equals("Onda-WE1200AC", ignoreCase = true) ||
                hostInfo.hostName.equals("ZTE_H196A", ignoreCase = true)
            // Probing happens only for hosts with a missing or generic-looking host name, or one
            // of two known repeater names, and never for an IP already listed as a repeater.
            if (!shouldCheckResponse || response.repeaterDevice.firstOrNull { it.ip == hostInfo.IPAddress.orEmpty() } != null) {
            } else {
                // Probe the host's web page to recognise repeaters that were not discovered otherwise.
                val result = try {
                    val unit = TimeUnit.SECONDS
                    // A new client is built per host with 2-second connect and read timeouts;
                    // execute() blocks, so each unresponsive host holds the caller for up to those
                    // timeouts.
                    val client = OkHttpClient.Builder()
                        .connectTimeout(2L, unit)
                        .readTimeout(2L, unit)
                        .build()
                    val request = Request.Builder()
                        .url("http://" + hostInfo.IPAddress)
                        .build()
                    // A null body is kept as null and treated as empty text below.
                    Result2.Success(client.newCall(request).execute().body?.string())
                } catch (e: Exception) {
                    Result2.Failure(e)
                }
                when (result) {
                    is Result2.Failure -> {
                        // Failures are only logged, and the host keeps its current data.
                        Logger.e("Failed to get response on http://${hostInfo.IPAddress}")
                    }
                    is Result2.Success -> {
                        // MAC and band come from the active host at this IP; if none is active,
                        // upperCase receives null and the band flag falls back to false through
                        // orFalse.
                        val matchingHost = response.hostsInfo.filter { it.isActive }.firstOrNull { hn -> hn.IPAddress == hostInfo.IPAddress }
                        val responseText = result.value ?: ""
                        val device = when {
                            // The model text anywhere in the uppercased page takes precedence over
                            // the title check.
                            Regex("WE1200AC").find(responseText.uppercase(Locale.getDefault())) != null -> MeshTopology.createRepeaterDevice(RepeaterDevice.Type.OndaWE1200AC, hostInfo.IPAddress.orEmpty(), null, "WE1200AC", MiscUtils.upperCase(matchingHost?.MACAddress), matchingHost?.`is24`().orFalse, false, "")
                            // Example: "<title>H196A V9</title>" uppercases to "<TITLE>H196A
                            // V9</TITLE>" and yields "H196A V9", a match; without a TITLE tag both
                            // substring calls return the whole page, which then has to equal that
                            // text exactly.
                            Html.fromHtml(responseText.uppercase(Locale.getDefault()).substringAfter("<TITLE>").substringBefore("</TITLE>")).toString() == "H196A V9" -> MeshTopology.createRepeaterDevice(RepeaterDevice.Type.ZteH196A, hostInfo.IPAddress.orEmpty(), null, "H196A", MiscUtils.upperCase(matchingHost?.MACAddress), matchingHost?.`is24`().orFalse, false, "")
                            else -> null
                        }
                        // Same IP deduplication as the UPnP stage, but only modem-facing MACs are
                        // matched.
                        if (device != null && response.repeaterDevice.firstOrNull { it.ip == device.ip } == null) {
                            response.repeaterDevice.add(device)
                            val appMeshMacs = response.hostsInfo.filter { agHostInfo ->
                                MiscUtils.equalsIgnoreCaseNonEmpty(agHostInfo.MACAddress, device.macToModem24) ||
                                MiscUtils.equalsIgnoreCaseNonEmpty(agHostInfo.MACAddress, device.macToModem5)
                            }
                            appMeshMacs.map { agHostInfo ->
                                agHostInfo.deviceType = "Repeater"
                                // Matched hosts with a missing or empty name take the repeater's
                                // name.
                                if (agHostInfo.deviceName == null || agHostInfo.deviceName.length == 0) {
                                    agHostInfo.deviceName = device.name
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs last, so hosts already relabelled, such as repeaters and webcams, are left out;
        // only the two listed types with a non-null host name qualify.
        response.hostsInfo.filter { hostInfo ->
            (hostInfo.deviceType == "Host" || hostInfo.deviceType == "Cubovision") && hostInfo.hostName != null
        }.map { hostInfo ->
            if (hostInfo.hostName.contains("timvision_skipper", ignoreCase = true)) {
                // Markers are checked in order and the first match wins, so a name containing two
                // markers gets the earlier type; names with none keep their type.
                hostInfo.deviceType = "TIMvision skipper"
            } else if (hostInfo.hostName.contains("timvision_box", ignoreCase = true)) {
                hostInfo.deviceType = "TIMvision box"
            } else if (hostInfo.hostName.contains("timvision_jade", ignoreCase = true)) {
                hostInfo.deviceType = "TIMvision jade"
            } else if (hostInfo.hostName.contains("timvision_zapper", ignoreCase = true)) {
                hostInfo.deviceType = "TIMvision zapper"
            } else if (hostInfo.hostName.contains("timvision_vsb", ignoreCase = true)) {
                hostInfo.deviceType = "TIMvision vsb"
            }
        }
        // Returns the same response object, mutated in place by every stage above.
        return response
    }
}
