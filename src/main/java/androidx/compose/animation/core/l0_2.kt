@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.app.Activity
import android.content.Intent


import com.kevinnzou.web.WebViewNavigator


import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModelFactory
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment




/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l0_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * Kinds 0-2, 4-11 and the old catch-all were the libraries' own lambdas (Compose, window,
     * coil, navigation), which only their copies called; 15 and 16 (the optimize screen's handler,
     * the line status text reset) have no caller. They are not here.
     */
    override fun invoke(): Any? {
        return when (c) {
            3 -> e
            12 -> {
                val activity = e as LineSelectActivity
                activity.finish()
                // Called right after finish() so the close animations apply to this exit.
                activity.overridePendingTransition(
                    R.anim.anim_close_in,
                    R.anim.anim_close_out
                )
                Unit
            }
            13 -> {
                val activity = e as MainActivity
                val intent = Intent(activity, SettingsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // The result comes back tagged with request code 9898; the handler must match that
                // same code.
                activity.startActivityForResult(intent, 9898)
                Unit
            }
            14 -> {
                val fragment = e as DeviceDetailModemFragment
                // The Wi-Fi info is read once, when the factory is built, so the factory holds
                // that value.
                val wifiInfo = fragment.wifiInfoProvider.getMacAddress()
                val repository = fragment.modemRepository
                DeviceDetailsViewModelFactory(repository, fragment.deviceMac.value, wifiInfo)
            }
            // A missing bundle, a missing key or a null value all yield an empty string.
            17 -> (e as SambaBrowserFragment).arguments?.getString("args_main_path", "") ?: ""
            18 -> {
                val fragment = e as UsbModemFragment
                UsbModemViewModelFactory(fragment.modemRepository, fragment.analytics, fragment.gwRepository)
            }
            19 -> {
                (e as Activity?)?.finish()
                Unit
            }
            20 -> {
                (e as WebViewNavigator).navigateForward()
                Unit
            }
            21 -> {
                val fragment = e as CoverageTestVsSimulationFragment
                // setResult must come before finish() for the caller to receive result code 200.
                fragment.requireActivity().setResult(200)
                fragment.requireActivity().finish()
                Unit
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                (e as (String) -> Any?).invoke("myapp://wizard_navigazione_lenta")
                Unit
            }
            else -> throw IllegalArgumentException("l0_2 kind $c")
        }
    }
}
