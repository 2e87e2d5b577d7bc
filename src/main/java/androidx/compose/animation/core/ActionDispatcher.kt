@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel

/**
 * Zero-argument callbacks; [kind] selects which one [invoke] runs on [target].
 */
class ActionDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * A target that does not match its kind's cast throws ClassCastException. Kinds 0-7 and 15-18
     * were the libraries' own lambdas (Compose, window, coil, navigation), which only their copies
     * called; they are not here.
     */
    override fun invoke(): Any? = when (kind) {
        8 -> (target as LineAssistanceStatus).let { status ->
            CreateTicketFragment.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    LineAssistanceStatus.Type.MAIL,
                    status.typeStatusMap[LineAssistanceStatus.Type.MAIL]?.messageFault ?: ""
                )
            )
        }
        9 -> (target as UsbDetailsFragment).let {
            // A missing or wrongly typed "usb_info" argument throws IllegalStateException carrying
            // this message.
            val usbInfo = checkNotNull(it.arguments?.getSerializable("usb_info") as? AGUsbInfo) {
                "Missing argument: usb info"
            }
            UsbDetailsViewModelFactory(it.modemRepository, usbInfo)
        }
        10 -> (target as WifiModemFragmentViewModel.Event.OpenRepeaterDetail).let { wifiDetailEvent ->
            val fragment: Fragment = RepeaterDetailFragment()
            fragment.arguments = Bundle().apply { putString("extra_id", wifiDetailEvent.id) }
            fragment
        }
        11 -> (target as WifiBackupFragment).let {
            WifiBackupAdapter(
                it
            )
        }
        12 -> (target as Activity?).let {
            // A null target does nothing; the branch yields Unit either way.
            if (it != null) {
                it.finish()
            }
        }
        13 -> (target as StartupLoadingViewModel).let {
            it.onFingerprintToggled(false)
            Unit
        }
        14 -> (target as (String) -> Unit).let {
            val backToRepeaterWizard = "myapp://repeaterwizard/modem/wifi"
            it(backToRepeaterWizard)
        }
        else -> throw IllegalArgumentException("ActionDispatcher kind $kind")
    }
}
