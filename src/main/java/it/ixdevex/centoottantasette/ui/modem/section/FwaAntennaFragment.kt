/*
 * Hosts the FWA antenna screen as Compose content inside a fragment. The constructor injects the
 * modem repository. onCreateView then builds a ComposeView whose content obtains a ModemViewModel
 * through a factory and collects seven of its state flows. Their values, together with callbacks,
 * go to the ODU modem content composable. User actions in that content call back into view model
 * methods (init, refresh, dismiss error, initialize params, dismiss popup), whose flow updates
 * recompose the screen.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import it.ixdevex.centoottantasette.ui.modem.section.OduModemContent as FwaAntennaContent

class FwaAntennaFragment : BaseFragment(), CountProvider {
    @Inject
    lateinit var modemRepository: ModemRepository

    val titleResId = R.string.modem_line_status_line_fwa_antenna

    /**
     * Injection runs during construction, so the lateinit repository is set before onCreateView
     * reads it. Reading it before injection would throw UninitializedPropertyAccessException.
     */
    init {
        AppComponentDelegate.instance.delegate.injectModemSectionFragment(this)
    }

    /**
     * The base fragment gets no view model; the screen's state lives in the ModemViewModel created
     * inside composition.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun getCount(): Int = titleResId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RenderContent(Modifier, modemRepository)
            }
        }
    }

    @Composable
    fun RenderContent(
        modifier: Modifier,
        modemRepository: ModemRepository,
    ) {
        // The context is captured once so the view model factory does not hold the fragment
        val context = requireContext()
        // viewModel returns the instance already stored for this owner, so the initializer runs
        // only when none exists yet. The repository and context passed on later recompositions are
        // then ignored.
        val modemViewModel: ModemViewModel =
            viewModel(
                factory =
                    viewModelFactory {
                        initializer {
                            ModemViewModel(modemRepository, context)
                        }
                    },
            )
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // holds the last value otherwise.
        val modemInfo by modemViewModel.infoFlow.collectAsStateWithLifecycle()
        val antennaStatus by modemViewModel.antennaStatusFlow.collectAsStateWithLifecycle()
        val isLoadingState by modemViewModel.isLoadingFlow.collectAsStateWithLifecycle()
        val loadState: FwaLoadingState by modemViewModel.loadingFlow.collectAsStateWithLifecycle()
        val errorState: ShowAntennaFwaErrorState by modemViewModel.errorFlow.collectAsStateWithLifecycle()
        val locationState by modemViewModel.locationFlow.collectAsStateWithLifecycle()
        val popupState by modemViewModel.popupFlow.collectAsStateWithLifecycle()

        // Arguments are positional, so their order must match the content composable's parameter
        // list.
        FwaAntennaContent(
            modifier,
            modemInfo,
            antennaStatus,
            loadState,
            errorState,
            { modemViewModel.initAntennaModem() },
            isLoadingState,
            { modemViewModel.refreshAntenna() },
            { modemViewModel.dismissError() },
            { modemViewModel.initializeParams(requireContext(), modemInfo) },
            locationState,
            popupState,
            { modemViewModel.dismissPopup() },
        )
    }

    companion object
}
