/*
 * Hosts a Compose screen inside a fragment. onCreateView returns a ComposeView whose content calls
 * a shared composable directly with the current composer and 0. The file-level suppression lets
 * this file reach members that Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.modem.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ComposableSingletons

class WifiQrCodeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply { setContent { ComposableSingletons.secondComposable.invoke(currentComposer, 0) } }
    }

    /**
     * No view model is given to the base class for this screen.
     */
    override fun getViewModel(): BaseViewModel? = null
}
