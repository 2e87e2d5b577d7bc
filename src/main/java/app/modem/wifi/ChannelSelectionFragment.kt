/*
 * Hosts the Wi-Fi channel selection screen in a ComposeView. The dependency injector fills
 * modemRepository during construction. The composable content builds a ChannelSelectionViewModel
 * from that repository and the application context. It then collects the popup, loading and
 * channel flows in a lifecycle-aware way and passes their current values to
 * ChannelSelectionScreen. The band shown comes from the "ap_type" argument.
 */
package app.modem.wifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class ChannelSelectionFragment : BaseFragment(), CountProvider {

    @Inject
    lateinit var modemRepository: ModemRepository
    /**
     * The returned value is a string resource id for the channel selection title, not a numeric
     * count.
     */
    override fun getCount(): Int {
        return R.string.channel_selection_title
    }

    /**
     * Returning null means the base fragment gets no BaseViewModel from this screen.
     */
    override fun getViewModel(): BaseViewModel?
        = null

    /**
     * Built only on first access, and separate from the instance viewModel returns.
     */
    val lazyViewModel by lazy {
        ChannelSelectionViewModel.create(this)
    }

    /**
     * Injection runs during construction, so modemRepository is already set before onCreateView
     * first reads it through the composable.
     */
    init {
        AppComponentDelegate.instance.delegate.injectChannelSelectionFragment(this)
    }

    @Composable
    fun ChannelSelectionContent(modifier: Modifier, wifiType: WiFiChannel.WifiType) {
        val repository = modemRepository
        val context = requireContext().applicationContext
        // viewModel caches the instance in the current ViewModelStoreOwner, so the initializer
        // runs only on first creation, and recompositions reuse the same view model.
        val channelViewModel: ChannelSelectionViewModel = viewModel(
            factory = viewModelFactory {
                initializer { ChannelSelectionViewModel(repository, context) }
            }
        )
        val popup = channelViewModel.popup.collectAsStateWithLifecycle()
        val loadingState = channelViewModel.loadingState.collectAsStateWithLifecycle()
        val channelState = channelViewModel.channelState.collectAsStateWithLifecycle()
        // Dismiss and confirm are routed as lambdas to the view model, and the first argument is
        // passed as null.
        ChannelSelectionScreen(
            null,
            channelViewModel,
            loadingState.value,
            wifiType,
            channelState.value,
            popup.value,
            { channelViewModel.dismiss() },
            { channelViewModel.confirm() },
        )
    }

    /** Override, which handles widget creation and setup.
     * @param inflater: regular inflater
     * @param container: optional container to add widgets to
     * @param savedInstanceState: optional savedInstance
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ChannelSelectionContent(
                    modifier = Modifier,
                    wifiType = (arguments?.getSerializable("ap_type") as? WiFiChannel.WifiType) ?: WiFiChannel.WifiType.entries.first()
                )
            }
        }
    }
}
