/*
 * Implements a single one-argument callback whose behaviour is picked by `kind`, with the three
 * captured values read differently per case. Kind 0 adds a room named by the argument and closes
 * the popup. Kind 2 swaps the painter of an image-loading state. Every other kind merges a fresh
 * modem scan with the saved copy: repeaters, hosts and mobile line status are matched and
 * back-filled, and entries that are no longer found are kept and marked offline. The merged
 * response is returned.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.upperCase
import android.text.TextUtils
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.AsyncImagePainter.State
import coil3.request.NullRequestDataException
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.coverage.view.AddRoomPopup
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import java.util.ArrayList
import java.util.Locale
import kotlin.Pair
import kotlin.text.Regex

/**
 * The result type depends on `kind`: `Unit` for 0, the possibly replaced `State` for 2, and the
 * same `AGSaveResponse` that was passed in for any other value.
 */
class CoverageMapLambda : Function1<Any?, Any?> {

    /**
     * `first`, `second` and `third` have no fixed type; each branch of `invoke` casts them, so the
     * values stored must match what that `kind` expects or the cast throws.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val kind: Int

    /**
     * The parameter order is first, kind, second, third, which differs from the order the fields
     * are declared in.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes `kind` to 3, so `invoke` takes the saved-data merge branch that reads password,
     * username and repository in this slot order.
     */
    constructor(password: String?, username: String?, repository: ModemRepository) {
        this.kind = 3
        this.first = password

        this.second = username

        this.third = repository
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewModel = first as CreateCoverageMapViewModel
                val panel = second as ChessBoardView
                val popup = third as AddRoomPopup
                // Adds the room before dismissing, so the board still belongs to a live popup
                // while the room is added.
                viewModel.addRoom(panel, p1 as String)
                popup.dismiss()
                Unit
            }

            2 -> {
                val loading = first as Painter?
                val error = second as Painter?
                val fallback = third as Painter?
                val state = p1 as State
                // Only Loading and Error are rewritten; any other state passes through unchanged.
                when (state) {
                    is State.Loading -> when {
                        // A null loading painter keeps the state that came in.
                        loading != null -> State.Loading(loading)
                        else -> state
                    }

                    is State.Error -> when {
                        // Errors caused by null request data get the `error` painter, and every
                        // other error gets `fallback`; in both cases the original result is kept.
                        state.result.throwable is NullRequestDataException -> when {
                            error != null -> State.Error(
                                painter = error,
                                result = state.result
                            )

                            else -> state
                        }

                        fallback != null -> State.Error(
                            painter = fallback,
                            result = state.result
                        )

                        else -> state
                    }


                    else -> state
                }
            }

            else -> {
                val password = first as String?
                val username = second as String?
                val repository = third as ModemRepository
                val it = p1 as AGSaveResponse
                // Null credentials leave the scanned values in place; in the cloud case below they
                // are overwritten again by the saved ones.
                if (password != null) {
                    it.dev.apiPassword = password
                }
                if (username != null) {
                    it.dev.apiUser = username
                }
                // When nothing is loaded for this `cli`, the else branch at the end only refreshes
                // repeaters.
                val dataSaved = repository.modemFiles.loadSaveResponse(it.cli).getOrNull()
                if (dataSaved != null) {
                    // Saved repeaters still found in the current scan, and the ones no longer found
                    val (matchedDevices, missingDevices) = dataSaved.repeaterDevice.partition { repeater ->
                        with(repeater) {
                            // A saved repeater counts as matched if its serial or any upper-cased
                            // MAC appears among the non-empty values of the scan; empty values are
                            // dropped so blank fields never match.
                            serialNumber in it.repeaterDevice.map { device -> device.serialNumber }.distinct()
                                .filterNot(String::isEmpty) ||
                                upperCase(macToModem24) in it.repeaterDevice.map { device -> upperCase(device.macToModem24) }
                                    .distinct().filterNot(String::isEmpty) ||
                                upperCase(macToModem5) in it.repeaterDevice.map { device -> upperCase(device.macToModem5) }
                                    .distinct().filterNot(String::isEmpty) ||
                                upperCase(macEthernet) in it.repeaterDevice.map { device -> upperCase(device.macEthernet) }
                                    .distinct().filterNot(String::isEmpty)
                        }
                    }
                    // Each scanned repeater is paired with the first matched saved one that has
                    // the same serial or an equal non-empty MAC, ignoring case.
                    it.repeaterDevice.forEach { scanDevice ->
                        matchedDevices.firstOrNull { dataSavedDevice ->
                            with(scanDevice) {
                                serialNumber == dataSavedDevice.serialNumber || equalsIgnoreCaseNonEmpty(macToModem24, 
                                    dataSavedDevice.macToModem24
                                ) || equalsIgnoreCaseNonEmpty(macToModem5, dataSavedDevice.macToModem5) || equalsIgnoreCaseNonEmpty(macEthernet, 
                                    dataSavedDevice.macEthernet
                                )
                            }
                        }?.let { dataSavedDevice ->
                            with(scanDevice) {
                                // For this one device type, empty MAC fields are filled from the
                                // saved device before merging.
                                if (type in listOf(RepeaterDevice.Type.Dlink1620)) {
                                    if (macToModem24.isEmpty()) {
                                        macToModem24 = dataSavedDevice.macToModem24
                                    }
                                    if (macToModem5.isEmpty()) {
                                        macToModem5 = dataSavedDevice.macToModem5
                                    }
                                    if (macToHost24.isEmpty()) {
                                        macToHost24 = dataSavedDevice.macToHost24
                                    }
                                    if (macToHost5.isEmpty()) {
                                        macToHost5 = dataSavedDevice.macToHost5
                                    }
                                }
                                merge(dataSavedDevice)
                            }
                        }
                    }
                    // Saved repeaters that are not found are marked offline and appended, so the
                    // refresh on the next line sees the full list.
                    missingDevices.forEach { dataSavedDevice ->
                        dataSavedDevice.offline()
                    }
                    it.repeaterDevice.addAll(missingDevices)
                    ModemRepository.refreshRepeaters(it)
                    it.dev.firsAccessed = dataSaved.firstAccessed
                    // For cloud responses, credentials and dates come from the saved data,
                    // replacing any credentials set above.
                    if (it.isCloud) {
                        it.dev.apiPassword = dataSaved.dev.apiPassword
                        it.dev.apiUser = dataSaved.dev.apiUser
                        it.host.usbDevicesDate = dataSaved.host.usbDevicesDate
                        it.dev.lastGatewayDiscovered = dataSaved.dev.lastGatewayDiscovered
                        it.dev.lastProvisioningDate = dataSaved.dev.lastProvisioningDate
                    }
                    it.dev.isFavorite = dataSaved.dev.isFavorite
                    val hostsInfo = it.hostsInfo
                    val savedHostsInfo = dataSaved.hostsInfo
                    val hosts = ArrayList<AGHostInfo>()
                    for (info in hostsInfo) {
                        // `findHost` returns an index into the saved host list, or -1 when the
                        // host is new.
                        val index = dataSaved.findHost(info)
                        if (index > -1) {
                            val savedInfo = savedHostsInfo[index]
                            info.setFirstAccessed(savedInfo.firstAccessed)
                            val none = AGHostInfo.OperatingStandard.NONE
                            // A saved standard is restored only when the scan reports NONE and the
                            // host is inactive.
                            if (savedInfo.operatingStandard != none && info.operatingStandard == none && !info.isActive) {
                                info.setOperatingStandard(savedInfo.operatingStandard)
                            }
                            if (savedInfo.deviceType != "Host") {
                                info.setDeviceType(savedInfo.deviceType)
                            }
                            info.setUbicazione(savedInfo.ubicazione)
                            info.setLastModification(savedInfo.lastModification)
                            // The last access is taken from the current scan date, not from the
                            // saved entry.
                            info.setLastAccessed(it.host.lanDevicesDate)
                            info.setManufacturer(savedInfo.manufacturer)
                            val savedDeviceName = savedInfo.deviceName
                            // The saved name is copied unless it contains all three substrings at
                            // once.
                            if (savedDeviceName == null || !savedDeviceName.contains("HIKVISION") ||
                                !savedDeviceName.contains("CS-CV206-C0-") || !savedDeviceName.contains("-TIM")
                            ) {
                                info.setDeviceName(savedDeviceName)
                            }
                            val savedHostName = savedInfo.hostName
                            // Only generic "Host" or "Cubovision" entries are reclassified from
                            // the saved host name; the first substring that matches wins.
                            if (savedHostName != null && (info.deviceType == "Host" || info.deviceType == "Cubovision")) {
                                val hostName = savedHostName.lowercase(Locale.getDefault())
                                when {
                                    hostName.contains("timvision_skipper") -> info.setDeviceType("TIMvision skipper")
                                    hostName.contains("timvision_box") -> info.setDeviceType("TIMvision box")
                                    hostName.contains("timvision_jade") -> info.setDeviceType("TIMvision jade")
                                    hostName.contains("timvision_zapper") -> info.setDeviceType("TIMvision zapper")
                                    hostName.contains("timvision_vsb") -> info.setDeviceType("TIMvision vsb")
                                }
                            }
                            // Cloud responses take these fields from the saved data
                            // unconditionally, while local ones only fill fields that are null.
                            if (it.isCloud) {
                                info.setModelloDevice(savedInfo.modelloDevice)
                                info.setSistemaOperativo(savedInfo.sistemaOperativo)
                                info.setImei(savedInfo.imei)
                                info.setReteMobile(savedInfo.reteMobile)
                            } else {
                                if (info.modelloDevice == null) {
                                    info.setModelloDevice(savedInfo.modelloDevice)
                                }
                                if (info.sistemaOperativo == null) {
                                    info.setSistemaOperativo(savedInfo.sistemaOperativo)
                                }
                            }
                        } else {
                            // An unmatched host is initialised as new using the scan date.
                            info.initNewHost(it.host.lanDevicesDate)
                        }
                        hosts.add(info)
                    }
                    // Saved hosts missing from the current scan are kept as disconnected
                    for (info in savedHostsInfo) {
                        // A saved host missing from the scan is added as disconnected. Its band
                        // label is mapped to a Wi-Fi layer value, an empty link becomes "Non
                        // disponibile", and any other value is passed through for validation.
                        if (it.findHost(info) == -1) {
                            info.setHostActive("Non connesso")
                            val interfaceLink = info.interfaceLink
                            info.setInterfaceLink(
                                when {
                                    TextUtils.isEmpty(interfaceLink) -> "Non disponibile"
                                    interfaceLink == "2.4 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "1", null)
                                    interfaceLink == "5 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "2", null)
                                    interfaceLink == "6 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "6", null)
                                    else -> Modems.validateSetInterfaceLayerValue(null, null, interfaceLink)
                                }
                            )
                            hosts.add(info)
                        }
                    }
                    val savedMobileLineStatus = dataSaved.mobileLineStatus
                    // A saved status is used only when the scan has none. Otherwise the scanned
                    // status keeps its location, filled from the saved one if empty, and its
                    // discovery fields are reset.
                    if (savedMobileLineStatus != null && it.mobileLineStatus == null) {
                        it.mobileLineStatus = savedMobileLineStatus
                    } else if (it.mobileLineStatus != null) {
                        if (it.mobileLineStatus.oduData.ubicazione.isEmpty() && savedMobileLineStatus != null) {
                            it.mobileLineStatus.oduData.ubicazione = savedMobileLineStatus.oduData.ubicazione
                        }
                        it.mobileLineStatus.oduData.deviceId = null
                        it.mobileLineStatus.oduData.isAlreadyDiscovered = false
                    }
                    // Normalize MAC addresses to AA:BB:CC:DD:EE:FF and drop hosts without a valid one
                    it.host.lanDevices = ArrayList(
                        hosts.filter { lanHost -> lanHost.getMACAddress() != null }
                            .map { lanHost ->
                                var macAddress = ""
                                // Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", which
                                // matches the 12-hex pattern and is rebuilt as
                                // "AA:BB:CC:DD:EE:FF". "12:34" becomes "1234", fails the pattern,
                                // gets an empty MAC and is filtered out on the next step.
                                val compactMac = lanHost.getMACAddress().replace(":", "").uppercase()
                                if (Regex("[0123456789ABCDEF]{12}").matches(compactMac)) {
                                    macAddress = compactMac.chunked(2).joinToString(":")
                                }
                                lanHost.setMACAddress(macAddress)
                                lanHost
                            }
                            .filter { lanHost -> !lanHost.getMACAddress().isBlank() }
                            .distinct()
                    )
                } else {
                    // Without saved data, the scanned repeaters are refreshed as they are and the
                    // response is returned unmerged.
                    ModemRepository.refreshRepeaters(it)
                }
                it
            }
        }
    }
}
