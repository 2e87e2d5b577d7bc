package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.theme.provideTheme
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TextActionButton
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale
import javax.inject.Inject

/**
 * One device of the modem: its details, rename, room and type, wake-on-LAN and delete
 * (DeviceDetailsViewModel), shown by DeviceDetailsScreen. The device comes as "extra_mac_address".
 */
class DeviceDetailModemFragment : BaseFragment() {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var utils: WifiStateMonitor

    /** The phone's own Wi-Fi details (its MAC tells the user's device apart). */
    val wifiInfoProvider: WifiStateMonitor get() = utils

    val deviceMac = MutableStateFlow("")

    @get:JvmName("detailsViewModel")
    val viewModel: DeviceDetailsViewModel by viewModels {
        DeviceDetailsViewModelFactory(modemRepository, deviceMac.value, wifiInfoProvider.getMacAddress())
    }

    /** The view model's legacy popups (the wake-on-LAN confirmation) show as the screen's dialogs. */
    override fun getViewModel(): BaseViewModel = viewModel

    /** The wake-on-LAN confirmation's OK ("send_wol") sends it. */
    override fun handleAction(data: Any?, action: String) {
        super.handleAction(data, action)
        if (action == "send_wol") viewModel.sendWol()
    }

    override fun onAttach(context: Context) {
        AppComponentDelegate.instance.delegate.injectDeviceDetailModemFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceMac.value = arguments?.getString(EXTRA_MAC_ADDRESS).orEmpty().uppercase(Locale.ROOT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                provideTheme {
                    val popupState by viewModel.popupStateFlow.collectAsState()
                    Column(Modifier.fillMaxSize()) {
                        Box(Modifier.weight(1f)) {
                            DeviceDetailsScreen(
                                model = viewModel,
                                onNavigateBack = { activity?.onBackPressed() },
                                onNavigateToRepeater = { id ->
                                    (requireActivity() as FragmentListener).onFragmentSelected(RepeaterDetailFragment().apply {
                                        arguments = Bundle().apply { putString("extra_id", id) }
                                    })
                                },
                                onShowDialog = { list, current, suggestions ->
                                    val type = SiteDialogAdapter.ListType.values().firstOrNull { it.name == list } ?: SiteDialogAdapter.ListType.TYPE_DEVICE
                                    SelectionDialogLauncher(this@DeviceDetailModemFragment)(type, current, suggestions)
                                },
                                onLaunchApp = { appPackage ->
                                    requireContext().packageManager.getLaunchIntentForPackage(appPackage)?.let { startActivity(it) }
                                },
                                popupState = popupState
                            )
                        }
                        // The delete button under the details: DeleteDeviceCheck asks the view model to confirm it.
                        TextActionButton(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            text = stringResource(R.string.modem_device_delete_title),
                            onClick = DeleteDeviceCheck(this@DeviceDetailModemFragment)
                        )
                    }
                }
            }
        }

    companion object {
        const val EXTRA_MAC_ADDRESS = "extra_mac_address"

        fun newInstance(mac: String) = DeviceDetailModemFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_MAC_ADDRESS, mac) }
        }
    }
}
