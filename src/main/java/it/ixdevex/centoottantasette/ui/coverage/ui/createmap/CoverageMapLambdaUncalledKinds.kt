package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import qrcode.WifiQrCode

/** Kind 1 of CoverageMapLambda (a Wi-Fi QR code applied), which nothing in the tree constructs, moved out of the class unchanged. */
object CoverageMapLambdaUncalledKinds {
    fun kinds(lambda: CoverageMapLambda, p1: Any?): Any? = with(lambda) {
        when (kind) {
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
                                    // The password is written to key slot 0. Hex keys go in
                                    // unquoted, and any other password is wrapped in quotes.
                                    if (qrCodeResult.password.isNullOrEmpty() || !qrCodeResult.password.matches(
                                            "^[0-9a-fA-F]+$".toRegex()
                                        )
                                    ) wifiConf.wepKeys[0] =
                                        "\"" + qrCodeResult.password + "\"" else wifiConf.wepKeys[0] = qrCodeResult.password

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
                            if (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED && wifiManager.connectionInfo.ssid == wifiConf.SSID) QrcodeScanResultViewModel.State.ALREADY_CONNECTED else {
                                // Add the new configuration, then drop an existing one with the same SSID
                                var alreadyPresent = false
                                val netId = wifiManager.addNetwork(wifiConf)
                                // Only the first entry with the same quoted SSID is removed, and only
                                // once the new one is saved. alreadyPresent records that it exists.
                                if (list != null) for (i in list) {
                                    if (i.SSID != null && i.SSID == wifiConf.SSID) {
                                        alreadyPresent = true
                                        if (netId != -1 && i.networkId != netId) wifiManager.removeNetwork(i.networkId)
                                        break
                                    }
                                }
                                // addNetwork returns -1 on failure. With an existing entry for
                                // this SSID this is reported as ALREADY_EXISTING_CONF, otherwise
                                // as NOT_SAVED_CONF.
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
            else -> null
        }
    }
}
