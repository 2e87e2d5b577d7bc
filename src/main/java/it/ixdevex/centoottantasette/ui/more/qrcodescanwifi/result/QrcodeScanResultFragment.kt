/*
 * Hosts the scan result screen in Compose and supplies the Wi-Fi monitor that the screen hands to
 * its view model. Dependencies are injected at construction, so they are ready before onCreateView
 * builds the screen.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject

class QrcodeScanResultFragment : BaseFragment(), CountProvider {

    /**
     * Returns a string resource id, not a number.
     */
    @StringRes
    override fun getCount(): Int = R.string.fragment_title_qrcode

    @Inject
    lateinit var wifiInfoProvider: WifiStateMonitor

    /**
     * Injection runs in the constructor, so wifiInfoProvider is set before QrcodeScanResultScreen
     * reads it.
     */
    init {
        AppComponentDelegate.instance.delegate.injectQrScanResultFragment(this)
    }

    /**
     * No base view model; state lives in QrcodeScanResultViewModel, created by the screen.
     */
    override fun getViewModel(): BaseViewModel? = null

    /**
     * Shows the QR code scan result screen in a [ComposeView].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                QrcodeScanResultScreen(fragment = this@QrcodeScanResultFragment)
            }
        }
    }
}
