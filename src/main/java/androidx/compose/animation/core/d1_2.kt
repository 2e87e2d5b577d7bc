@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.app.Activity
import android.os.Bundle
import android.widget.CheckedTextView

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.login.ui.LoginScreen
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModelFactory



/** Zero-argument actions selected by [c]; [e] is the captured receiver. */
class d1_2(@JvmField val e: Any?, @JvmField val c: Int) : Function0<Any?> {

    /**
     * Each branch casts e to the type its code c expects, so pairing e with the wrong c throws
     * ClassCastException. Kinds 0-6, 15-17 and the old catch-all were the libraries' own lambdas
     * (Compose, navigation, CameraX), which only their copies called, and 9 (the ticket report
     * delegate) had no caller; they are not here.
     */
    override fun invoke(): Any? {
        val target = e
        return when (c) {
            7 -> {
                val fragment = target as Fragment
                // This yields null when the arguments are absent or hold a value of another type.
                fragment.arguments?.getSerializable("ap_type") as? WiFiChannel.WifiType
            }
            8 -> {
                val channel = target as WiFiChannel
                val detailFragment: Fragment = WifiNetworkDetailFragment()
                val args = Bundle()
                // The key must match the one WifiNetworkDetailFragment reads its channel from.
                args.putSerializable("extra_channel", channel)
                detailFragment.arguments = args
                detailFragment
            }
            10 -> {
                val frag = target as androidx.navigation.NavHostController
                frag.navigate(LoginScreen.BUSINESS.route)
                Unit
            }
            11 -> {
                val editorFragment = target as ChangeKeyFragment
                // Unlike the plain read in branch 7, a missing or mismatched type fails here with
                // IllegalStateException.
                val wifiType = editorFragment.arguments?.getSerializable("ap_type") as? WiFiChannel.WifiType
                    ?: throw IllegalStateException("Missing argument: wifi type")
                ChangeKeyViewModelFactory(editorFragment.modemRepository, wifiType, editorFragment.wifiInfoProvider, editorFragment.appStrings)
            }
            12 -> {
                val switcher: Fragment = target as ChangeSsidFragment
                val noneView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_none)
                val sameNameView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_same_name)
                val suffixView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_add_suffix)
                // The order is fixed: none, same name, suffix. An entry is null when the view is
                // not created or lacks that id.
                listOf(noneView, sameNameView, suffixView)
            }
            13 -> {
                val activity = target as Activity?
                activity?.finish()
                Unit
            }
            14 -> {
                val wizard = target as TestWizardFragment
                val generalApiRepository = wizard.generalApiRepository
                val modemRepository = wizard.modemRepository
                val wifiInfoProvider = wizard.wifiInfoProvider
                val monitoringRepository = wizard.monitoringRepository
                val dimonMonitoringRepository = wizard.dimonMonitoringRepository
                val builder = androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder()
                val initializer = TestWizardViewModelFactory(modemRepository, wifiInfoProvider, dimonMonitoringRepository, generalApiRepository, monitoringRepository)
                builder.addInitializer(TestWizardViewModel::class, initializer)
                builder.build()
            }
            else -> throw IllegalArgumentException("d1_2 kind $c")
        }
    }
}
