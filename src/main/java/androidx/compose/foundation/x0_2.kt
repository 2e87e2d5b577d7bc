@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.Window


import auth.ModemAuthClient
import app.modem.wifi.ChannelSelectionFragment
import com.burgstaller.okhttp.digest.Credentials
import app.ui.components.ListMenuAdapter
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedCompleteFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsViewModelFactory
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.security.MessageDigest


// Bodies of several zero-argument lambdas; [c] selects which one runs on [e]. Kinds 0-8, 20 and 21
// were the libraries' own lambdas (Compose, coil, mm2d UPnP, navigation), which only their copies
// called; they are not here.
class x0_2(val e: Any, val c: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (c) {
            9 -> {
                val status = e as LineAssistanceStatus
                val type = LineAssistanceStatus.Type.RTG
                // With no RTG entry the ticket is opened with an empty fault message.
                val typeStatus: LineAssistanceStatus.TypeStatus? = status.typeStatusMap[type]
                CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    type,
                    typeStatus?.messageFault ?: ""
                ))
            }
            10 -> (e as List<*>).size
            11 -> {
                (e as Function0<*>).invoke()
                Unit
            }
            12 -> {
                (e as DeviceDetailsViewModel).showPopup(
                    Popup.multiple(
                        TextProvider(R.string.modem_device_wol_title),
                        TextProvider(R.string.modem_device_wol_message),
                        arrayOf(
                            Popup.Button(R.string.popup_ok, "send_wol"),
                            Popup.Button(R.string.annulla, "dismiss")
                        )
                    ),
                    false
                )
                Unit
            }
            13 -> {
                val fragment = e as ImproveWirelessFragment
                val modemRepo = fragment.modemRepository
                val generalApiRepo = fragment.generalApiRepository
                WifiImproveViewModel.Factory(modemRepo, generalApiRepo)
            }
            14 -> {
                val responses = e as ListCustomerOperationResponse
                ImproveOptimizedCompleteFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("optimized_response", responses)
                    }
                }
            }
            15 -> {
                val channel = e as WiFiChannel
                val wifiType = channel.wifiType
                ChannelSelectionFragment().apply {
                    arguments = Bundle().apply {
                        // "ap_type" is the key the ChangeSsidFragment factory reads back as a
                        // WiFiChannel.WifiType.
                        putSerializable("ap_type", wifiType)
                    }
                }
            }
            16 -> {
                val fragment = e as MoreFragment
                ListMenuAdapter(fragment)
            }
            17 -> {
                val fragment = e as WpsDialogFragment
                // The application context keeps the manager from holding on to the fragment's
                // activity.
                val wifiManager = fragment.requireActivity().applicationContext.getSystemService("wifi") as WifiManager
                WpsViewModelFactory(wifiManager)
            }
            18 -> {
                util.IntentUtils.openUri(e as Context, "myapp://guestwifiwizard/dispositivi_tutti")
                Unit
            }
            19 -> {
                val monitor = e as WifiStateMonitor
                monitor.context.applicationContext.getSystemService("wifi") as WifiManager
            }
            22 -> {
                val data = e as ModemAuthClient
                val digest = MessageDigest.getInstance("SHA-512")
                val bytes = digest.digest(data.password.toByteArray(kotlin.text.a_2.b))
                var str = ""
                for (b in bytes) {
                    // Each byte becomes two lowercase hex digits, so the 64-byte digest gives a
                    // 128-character string.
                    str += String.format("%02x", b)
                }
                // The user name is fixed, and the password is sent only as its SHA-512 hex digest.
                Credentials("admin", str)
            }
            else -> {
                val window = e as Window
                val decorView = window.decorView
                val insetsView = l4.x_2(decorView)
                val sdk = Build.VERSION.SDK_INT
                // The controller variant is chosen by API level: 35 and up, 30 to 34, and below
                // 30.
                val controller: androidx.collection.c_2 = if (sdk >= 35) {
                    l4.z0_2(window, insetsView)
                } else if (sdk >= 30) {
                    l4.y0_2(window, insetsView)
                } else {
                    l4.x0_2(window, insetsView)
                }
                controller.C(1)
                controller.C(2)
                controller.L()
                Unit
            }
        }
    }
}
