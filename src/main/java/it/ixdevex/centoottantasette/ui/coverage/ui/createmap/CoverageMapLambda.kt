package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.upperCase
import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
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
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import java.util.ArrayList
import java.util.Locale
import kotlin.Pair
import kotlin.text.Regex
import qrcode.WifiQrCode

/**
 * One Function1 serves four callbacks, picked by kind. 0 adds a room and closes the popup, 1
 * applies a Wi-Fi QR code, and 2 swaps painters in an image state. Any other value merges an
 * AGSaveResponse with its saved copy. Each branch casts first, second, third and p1 to its own
 * types, so a mismatched combination throws ClassCastException.
 */
class CoverageMapLambda : Function1<Any?, Any?> {

    val first: Any?
    val second: Any?
    val third: Any?
    val kind: Int

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Always selects the AGSaveResponse merge branch. Null credentials leave the response's own
     * values untouched.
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
                viewModel.addRoom(panel, p1 as String)
                popup.dismiss()
                Unit
            }

            1 -> {
                val vm = first as QrcodeScanResultViewModel
                val qrCodeResult = second as WifiQrCode
                val context = third as Context
                val id = p1 as Long
                // When the monitor already reports this SSID as connected, no configuration is
                // touched and success is returned straight away.
                if (!(vm.wifiStateMonitor.state.value.connected && vm.wifiStateMonitor.state.value.ssid == qrCodeResult.ssid)) {
                    Pair(id, try {
                        val wifiManager =
                            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiConf = WifiConfiguration()
                        // WifiConfiguration takes a UTF-8 SSID wrapped in double quotes. This
                        // quoted form is also what is compared against configured networks and
                        // connectionInfo below.
                        wifiConf.SSID = "\"" + qrCodeResult.ssid + "\""
                        wifiConf.status = WifiConfiguration.Status.ENABLED
                        wifiConf.priority = 0
                        // Stored unquoted here. Only the WPA branch rewrites it wrapped in quotes.
                        wifiConf.preSharedKey = qrCodeResult.password
                        qrCodeResult.security?.let {
                            when {
                                it.uppercase().contains("WEP") -> {
                                    wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                                    wifiConf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                                    wifiConf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                                    // Only a null or empty password, or one made only of hex
                                    // digits, is written to key slot 0. Hex keys go in unquoted,
                                    // and any other password leaves the slot unset.
                                    if (qrCodeResult.password.isNullOrEmpty()) wifiConf.wepKeys[0] =
                                        "\"" + qrCodeResult.password + "\"" else if (qrCodeResult.password.matches(
                                            "^[0-9a-fA-F]+$".toRegex()
                                        )
                                    ) wifiConf.wepKeys[0] = qrCodeResult.password

                                    // Transmit with slot 0, the only WEP slot this code fills.
                                    wifiConf.wepTxKeyIndex = 0
                                }

                                // WEP is tested before WPA, so a security string containing both
                                // takes the WEP branch. When security is null no branch runs, and
                                // only the unquoted preSharedKey set above remains.
                                it.uppercase()
                                    .contains("WPA") -> {
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                                    wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                                    wifiConf.preSharedKey = "\"" + qrCodeResult.password + "\""
                                }

                                else -> {
                                    wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                                    wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                                    wifiConf.allowedAuthAlgorithms.clear()
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                                    wifiConf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                                    wifiConf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                                }
                            }
                        }
                        val list = wifiManager.configuredNetworks
                        if (wifiManager.connectionInfo.ssid == wifiConf.SSID && wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                            QrcodeScanResultViewModel.State.ALREADY_CONNECTED
                        } else {
                            if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
                            if (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED && wifiManager.connectionInfo.ssid == "\"" + wifiConf.SSID + "\"") QrcodeScanResultViewModel.State.ALREADY_CONNECTED else {
                                // Drop an existing configuration with the same SSID before adding the new one
                                var alreadyPresent = false
                                // Only the first entry with the same quoted SSID is removed.
                                // alreadyPresent is true only if that removal succeeded.
                                if (list != null) for (i in list) {
                                    if (i.SSID != null && i.SSID == wifiConf.SSID) {
                                        alreadyPresent = wifiManager.removeNetwork(i.networkId)
                                        break
                                    }
                                }
                                val netId = wifiManager.addNetwork(wifiConf)
                                // addNetwork returns -1 on failure. After a successful removal
                                // this is reported as ALREADY_EXISTING_CONF, otherwise as
                                // NOT_SAVED_CONF.
                                if (netId == -1) if (alreadyPresent) QrcodeScanResultViewModel.State.ALREADY_EXISTING_CONF else QrcodeScanResultViewModel.State.NOT_SAVED_CONF else {
                                    // The network is already saved here, so an exception while
                                    // connecting still reports SAVED_CONF rather than
                                    // FAIL_CONNECTION.
                                    val connectFailed = try {
                                        wifiManager.disconnect()
                                        wifiManager.enableNetwork(netId, true)
                                        wifiManager.reconnect()
                                        false
                                    } catch (ignored: Exception) {
                                        true
                                    }
                                    if (connectFailed) QrcodeScanResultViewModel.State.SAVED_CONF else {
                                        // reconnect() returns before association finishes, so this
                                        // reads the state at that moment. Only a COMPLETED
                                        // supplicant on the same SSID counts as
                                        // SUCCESS_CONNECTION.
                                        val ssid = wifiManager.connectionInfo.ssid
                                        if (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED && ssid == wifiConf.SSID) QrcodeScanResultViewModel.State.SUCCESS_CONNECTION else QrcodeScanResultViewModel.State.SAVED_CONF
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // Any exception in the block above, including the system-service cast,
                        // ends as FAIL_CONNECTION. The id is always paired with a state.
                        QrcodeScanResultViewModel.State.FAIL_CONNECTION
                    })
                } else {
                    Pair(id, QrcodeScanResultViewModel.State.SUCCESS_CONNECTION)
                }
            }

            2 -> {
                val loading = first as Painter?
                val error = second as Painter?
                val fallback = third as Painter?
                val state = p1 as State
                // Loading takes the loading painter. An Error caused by NullRequestDataException
                // takes the error painter, and any other Error takes the fallback painter. A null
                // painter, or any other state, returns the state unchanged.
                when (state) {
                    is State.Loading -> when {
                        loading != null -> State.Loading(loading)
                        else -> state
                    }

                    is State.Error -> when {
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
                if (password != null) {
                    it.dev.apiPassword = password
                }
                if (username != null) {
                    it.dev.apiUser = username
                }
                // A null saved copy means there is nothing to merge, so only the repeaters are
                // updated.
                val dataSaved = repository.modemFiles.loadSaveResponse(it.cli).getOrNull()
                if (dataSaved != null) {
                    // Saved repeaters still found in the current scan, and the ones no longer found
                    val (matchedDevices, missingDevices) = dataSaved.repeaterDevice.partition { repeater ->
                        with(repeater) {
                            // Empty identifiers are filtered out, so two devices that both lack a
                            // given MAC are not matched on it. MACs compare after upperCase,
                            // serial numbers exactly. Every saved repeater rebuilds the four
                            // lists, so the cost grows with saved times scanned devices.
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
                    // Each scanned device takes the first matched saved device that shares its
                    // serial number or any MAC, ignoring case. Scanned devices without a match are
                    // left as they are.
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
                                // For Dlink1620 only, MACs missing from the scan are filled from
                                // the saved device before merge runs, so merge sees the backfilled
                                // values.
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
                    // Saved repeaters absent from the scan are marked offline and appended so they
                    // stay listed. updateRepeaters runs after this append.
                    missingDevices.forEach { dataSavedDevice ->
                        dataSavedDevice.offline()
                    }
                    it.repeaterDevice.addAll(missingDevices)
                    ModemRepository.refreshRepeaters(it)
                    it.dev.firsAccessed = dataSaved.firstAccessed
                    // For cloud responses the saved credentials replace any set from the
                    // constructor arguments above.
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
                        // findHost returns -1 when the saved data lacks this host. Such a host is
                        // initialised as new with the LAN scan date.
                        val index = dataSaved.findHost(info)
                        if (index > -1) {
                            val savedInfo = savedHostsInfo[index]
                            info.setFirstAccessed(savedInfo.firstAccessed)
                            val none = AGHostInfo.OperatingStandard.NONE
                            // A saved operating standard is restored only on an inactive host for
                            // which the scan reported none.
                            if (savedInfo.operatingStandard != none && info.operatingStandard == none && !info.isActive) {
                                info.setOperatingStandard(savedInfo.operatingStandard)
                            }
                            // "Host" is the generic type, so only a more specific saved type
                            // replaces the scanned one.
                            if (savedInfo.deviceType != "Host") {
                                info.setDeviceType(savedInfo.deviceType)
                            }
                            info.setUbicazione(savedInfo.ubicazione)
                            info.setLastModification(savedInfo.lastModification)
                            info.setLastAccessed(it.host.lanDevicesDate)
                            info.setManufacturer(savedInfo.manufacturer)
                            val savedDeviceName = savedInfo.deviceName
                            // The saved name is restored unless it contains all three of
                            // "HIKVISION", "CS-CV206-C0-" and "-TIM". A null saved name is also
                            // copied over.
                            if (savedDeviceName == null || !savedDeviceName.contains("HIKVISION") ||
                                !savedDeviceName.contains("CS-CV206-C0-") || !savedDeviceName.contains("-TIM")
                            ) {
                                info.setDeviceName(savedDeviceName)
                            }
                            val savedHostName = savedInfo.hostName
                            // Only "Host" or "Cubovision" entries are refined from the saved host
                            // name, and the first matching substring wins. For example,
                            // "TIMVision_Box-1" lowercases to contain "timvision_box".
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
                            // Cloud data overwrites these fields outright. A local scan only fills
                            // the ones it left null.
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
                            info.initNewHost(it.host.lanDevicesDate)
                        }
                        hosts.add(info)
                    }
                    // Saved hosts missing from the current scan are kept as disconnected
                    for (info in savedHostsInfo) {
                        if (it.findHost(info) == -1) {
                            info.setHostActive("Non connesso")
                            val interfaceLink = info.interfaceLink
                            info.setInterfaceLink(
                                when {
                                    TextUtils.isEmpty(interfaceLink) -> "Non disponibile"
                                    // Known band labels become "Wi-Fi" with codes "1", "2" and
                                    // "6". An empty link becomes "Non disponibile", and anything
                                    // else is passed as the third argument.
                                    interfaceLink == "2.4 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "1", null)
                                    interfaceLink == "5 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "2", null)
                                    interfaceLink == "6 GHz" -> Modems.validateSetInterfaceLayerValue("Wi-Fi", "6", null)
                                    else -> Modems.validateSetInterfaceLayerValue(null, null, interfaceLink)
                                }
                            )
                            hosts.add(info)
                        }
                    }
                    // A missing current status is taken whole from the saved data. An existing one
                    // keeps its own fields, borrows only an empty ubicazione, and has deviceId and
                    // alreadyDiscovered reset. A status taken from the saved data is not reset.
                    val savedMobileLineStatus = dataSaved.mobileLineStatus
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
                                // Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", then
                                // "AA:BB:CC:DD:EE:FF". "aa-bb-cc-dd-ee-ff" keeps its dashes and
                                // fails the 12-hex-digit check. It is set to "" and then dropped
                                // by the blank filter.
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
                    ModemRepository.refreshRepeaters(it)
                }
                // The same response object is returned, mutated in place.
                it
            }
        }
    }
}
