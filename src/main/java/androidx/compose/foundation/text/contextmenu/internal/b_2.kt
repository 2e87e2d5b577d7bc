package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import androidx.compose.runtime.MutableState
import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.orFalse
import app.helpers.upperCase
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import java.util.ArrayList

/**
 * Runs one of several actions chosen by kind. target and argument are cast to the types that kind
 * expects, and a mismatch throws ClassCastException.
 */
class b_2(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            6 ->
                    return (target as MutableState<Boolean>).let { first ->
                        (argument as MutableState<Any?>).let { second ->
                            first.value = false
                            second.value = null
                        }
                    }
            7 ->
                    return (target as QrcodeScanResultViewModel.ScanResultHolder).let {
                        holder ->
                        val context = argument as Context
                        holder.callback(context, holder.result)
                        Unit
                    }
            else ->
                    return (target as AGSaveResponse).run {
                        argument as BonjourEntry
                        val list = ArrayList<Pair<String, String>>()

                        // txtRecord holds "name=value" entries separated by "|"; each entry needs
                        // an "=", and any text after a second "=" is dropped.
                        for (it in argument.txtRecord.split("|")) {
                            val nv = it.split("=")
                            list.add(nv[0] to nv[1])
                        }

                        val modelNumber = list.firstOrNull { it.first == "model_number" }

                        // Only DAP-1620 is handled. A missing model_number compares as "" and
                        // matches nothing.
                        if ((modelNumber?.second ?: "") == "DAP-1620") {
                            val macToHost24 = list.firstOrNull { it.first == "mac" }

                            val macToHost24Normalized = upperCase(macToHost24?.second)

                            // Picks the first active host whose IP matches the announced IP, or
                            // null if there is none.
                            val host =
                                    hostsInfo
                                            .filter { it.isActive }
                                            .firstOrNull { it.ipAddress == argument.ip }

                            val repeater =
                                    RepeaterDevice().apply {
                                        type = RepeaterDevice.Type.Dlink1620
                                        id = macToHost24Normalized
                                        ip = argument.ip
                                        name = "D-Link DAP-1620"
                                        manufacturer = "D-Link DAP-1620"
                                        // Non-null here, because this branch runs only when
                                        // model_number matched.
                                        model = modelNumber!!.second
                                        this.macToHost24 = macToHost24Normalized

                                        val related = upperCase(host?.macAddress)
                                        val related24 = orFalse(host?.is24())

                                        // Without a known host MAC, only the host-side MAC fields
                                        // are filled in.
                                        if (related.isNotEmpty()) {
                                            if (related24) {
                                                macToModem24 = related
                                            } else {
                                                // Swaps the upper and lower halves of two MACs in
                                                // 17-character colon form. Host "AA:BB:CC:DD:EE:FF"
                                                // and modem side "11:22:33:44:55:66" give macToHost5
                                                // "AA:BB:CC:44:55:66" and macToModem24
                                                // "11:22:33:DD:EE:FF".
                                                val hostPrefix8 = macToHost24Normalized.take(8)
                                                val hostSuffix8 = macToHost24Normalized.takeLast(8)

                                                val modemPrefix8 = related.take(8)
                                                val modemSuffix8 = related.takeLast(8)

                                                macToHost5 = "$hostPrefix8:$modemSuffix8"
                                                macToModem24 = "$modemPrefix8:$hostSuffix8"
                                                macToModem5 = related
                                            }
                                        }
                                    }

                            // Repeaters are unique by IP. An already-known IP leaves both the list
                            // and the hosts untouched.
                            if (repeaterDevice.firstOrNull({ it.ip == repeater.ip }) == null) {
                                // put the repeater into repeaterDevices list
                                repeaterDevice.add(repeater)

                                // mark the hosts matching the repeater's modem-side MACs
                                hostsInfo
                                        .filter {
                                            it.macAddress
                                                    .equalsIgnoreCaseNonEmpty(
                                                            repeater.macToModem24,
                                                    ) ||
                                                    it.macAddress
                                                            .equalsIgnoreCaseNonEmpty(
                                                                    repeater.macToModem5,
                                                            )
                                        }
                                        .forEach {
                                            it.deviceType = "Repeater"
                                            // A host is renamed only when its name equals the
                                            // announced Bonjour name.
                                            if (it.deviceName == argument.name) {
                                                it.deviceName = repeater.name
                                            }
                                        }
                            }
                        }
                        Unit
                    }
        }
    }
}
