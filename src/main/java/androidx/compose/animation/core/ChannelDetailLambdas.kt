@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.os.Bundle

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModelFactory



/** Zero-argument actions selected by [kind]; [captured] is the captured receiver. */
class ChannelDetailLambdas(@JvmField val captured: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Each branch casts captured to the type its kind expects, so pairing captured with the wrong kind throws
     * ClassCastException. Any kind other than 8 runs kind 14's body (the kinds nothing builds are in
     * ChannelDetailLambdasUncalledKinds).
     */
    override fun invoke(): Any? {
        val target = captured
        return when (kind) {
            8 -> {
                val channel = target as WiFiChannel
                val detailFragment: Fragment = WifiNetworkDetailFragment()
                val args = Bundle()
                // The key must match the one WifiNetworkDetailFragment reads its channel from.
                args.putSerializable("extra_channel", channel)
                detailFragment.arguments = args
                detailFragment
            }
            else -> { // kind 14
                val wizard = target as TestWizardFragment
                val generalApiRepository = wizard.apiService
                val modemRepository = wizard.modemRepository
                val wifiInfoProvider = wizard.userSession
                val monitoringRepository = wizard.navigator
                val dimonMonitoringRepository = wizard.configProvider
                val builder = androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder()
                val initializer = TestWizardViewModelFactory(modemRepository, wifiInfoProvider, dimonMonitoringRepository, generalApiRepository, monitoringRepository)
                builder.addInitializer(TestWizardViewModel::class, initializer)
                builder.build()
            }
        }
    }
}
