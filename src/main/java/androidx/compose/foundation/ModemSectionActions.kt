/*
 * Runs one of several deferred modem-screen actions, chosen by kind: building a fault ticket
 * fragment from a line status, showing a two-button popup through a device details view model,
 * building a channel selection fragment whose arguments carry a Wi-Fi type, or opening a deep link
 * from a context. Each branch casts captured to the type it needs, so a captured object that does
 * not match its kind fails with ClassCastException when invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Window


import app.modem.wifi.ChannelSelectionFragment
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedCompleteFragment
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel


// Bodies of several zero-argument lambdas; [kind] selects which one runs on [captured].
class ModemSectionActions(val captured: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            9 -> {
                val status = captured as LineAssistanceStatus
                val type = LineAssistanceStatus.Type.RTG
                // The RTG entry may be absent from the map; a missing entry or a null fault
                // message yields an empty message instead of a failure.
                val typeStatus: LineAssistanceStatus.TypeStatus? = status.typeStatusMap[type]
                CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    type,
                    typeStatus?.messageFault ?: ""
                ))
            }
            12 -> {
                (captured as DeviceDetailsViewModel).showPopup(
                    Popup.multiple(
                        TextProvider(R.string.modem_device_wol_title),
                        TextProvider(R.string.modem_device_wol_message),
                        *arrayOf(
                            Popup.Button(R.string.popup_ok, "send_wol"),
                            Popup.Button(R.string.annulla, "dismiss")
                        )
                    ),
                    false
                )
                Unit
            }
            15 -> {
                val channel = captured as WiFiChannel
                val wifiType = channel.wifiType
                ChannelSelectionFragment().apply {
                    arguments = Bundle().apply {
                        // Stored under ap_type, the same key and type that x1_2 reads back from
                        // ChangeSsidFragment arguments; putSerializable requires wifiType to be
                        // Serializable.
                        putSerializable("ap_type", wifiType)
                    }
                }
            }
            else -> { // kind 18
                // Every kind other than 9, 12 and 15 lands here; captured must be a Context, and
                // finish runs only when it is also an Activity.
                util.IntentUtils.openUri(captured as Context, "myapp://guestwifiwizard/dispositivi_tutti")
                (captured as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
                Unit
            }
        }
    }
}
