/*
 * Shows the modem's device list as a Compose page inside a fragment. Arguments from newInstance
 * pick the starting filter and tab, and a one-shot effect pushes them into the view model. The tab
 * index is mirrored into selectedTab so onSaveInstanceState can keep it. While resumed, the
 * fragment collects the view model's filter flow and republishes a device-filter action on the
 * shared top bar view model, whose callback returns through onFilterChanged. Device taps either
 * start the wizard or map activities or open a detail fragment through the host's
 * FragmentListener.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.callbacks.FragmentListener
import app.modem.AppStrings

class DevicesModemFragment : BaseFragment(), CountProvider {

    /**
     * Built with a factory because the view model takes constructor arguments; the injected fields
     * it reads are set in init, before this lazy delegate is first used.
     */
    private val devicesViewModel: DevicesModemViewModel by viewModels {
        viewModelFactory {
            initializer { DevicesModemViewModel(modemRepository, "", preferences, modemFiles) }
        }
    }
    /**
     * Last filter known to the fragment; it seeds the top bar action in onViewCreated and is
     * updated by both the filter flow and onFilterChanged.
     */
    private var filter: DevicesModemViewModel.DevicesStatus = DevicesModemViewModel.DevicesStatus.All
    /**
     * Observable tab index shared by the page callbacks and onSaveInstanceState, so the chosen tab
     * can be restored.
     */
    private val selectedTab = mutableIntStateOf(0)
    /**
     * Collector of the filter flow; it exists only between onResume and onPause.
     */
    private var filterJob: Job? = null

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var preferences: AppStrings

    @Inject
    lateinit var utils: WifiStateMonitor

    @Inject
    lateinit var modemFiles: ModemFiles
    private val mainViewModel: TopBarViewModel by activityViewModels()
    private val titleRes: Int = R.string.fragment_title_modem_devices
    private lateinit var fragmentOpener: FragmentListener

    /**
     * Injection runs at construction, so the lateinit fields are set before any lifecycle callback
     * reads them.
     */
    init {
        AppComponentDelegate.instance.injectDevicesModemFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or unknown value, including the empty default from newInstance and
        // "ubicazione", falls back to All.
        val preSelectedFilter = when (arguments?.getString("filter")) {
            "connessi" -> DevicesModemViewModel.DevicesStatus.Connected
            "sconosciuti" -> DevicesModemViewModel.DevicesStatus.Unknown
            else -> DevicesModemViewModel.DevicesStatus.All
        }

        // "ubicazione" forces tab 1 and overrides any saved tab; otherwise the saved position is
        // used, defaulting to the last selected tab.
        val initialTabPosition = if (arguments?.getString("filter") == "ubicazione") 1 else savedInstanceState?.getInt("selected_tab_position", selectedTab.intValue) ?: selectedTab.intValue
        // Tab 1 shows devices as a grid; any other tab uses list mode.
        val initialMode = if (initialTabPosition == 1) DevicesModemViewModel.Mode.Grid else DevicesModemViewModel.Mode.List


        return (requireContext()).let { context ->
            ComposeView(context).apply {
                setContent {
                    // Starts at 0 and is set by the effect below, so the first composition passes
                    // tab 0 to the page.
                    var selectedTabPosition by remember { mutableStateOf(0) }

                    // Applica filtro, modalità e tab iniziali
                    LaunchedEffect(Unit) {
                        // Runs once when the content enters composition: both filter subjects and
                        // the filter state get the preselected value, then the mode matching the
                        // initial tab is emitted.
                        val model = getViewModel()
                        model.filterState.value = preSelectedFilter
                        model.filterSubject.onNext(preSelectedFilter)
                        model.filterState.value = preSelectedFilter
                        model.devicesFilterSubject.onNext(preSelectedFilter)
                        getViewModel().modeSubject.onNext(initialMode)
                        selectedTabPosition = initialTabPosition
                        selectedTab.intValue = initialTabPosition
                    }

                    // Tab changes update both the local state and selectedTab, keeping the saved
                    // position in step with the visible tab.
                    DevicesModemPage(
                        preferences = preferences,
                        translator = createTranslator(),
                        utils = utils,
                        devicesViewModel = devicesViewModel,

                        modemRepository = modemRepository,
                        onDeviceClicked = { macAddress ->
                            onDeviceClick(mac = macAddress)
                        },
                        preSelectedFilter = preSelectedFilter,
                        initialTabPosition = initialTabPosition,
                        initialMode = initialMode,
                        selectedTabPosition = selectedTabPosition,
                        onTabSelected = { selectedTabPosition = it; selectedTab.intValue = it }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the top bar action so the filter control set by this fragment does not outlive
        // its view.
        mainViewModel.action.value = TopBarViewModel.TopBarAction.NoneAction
    }

    override fun getViewModel(): DevicesModemViewModel {
        return devicesViewModel
    }

    override fun onResume() {
        super.onResume()

        // Arguments are dropped after the first resume, so a recreated view falls back to All and
        // to the saved tab instead of reapplying the original filter.
        this.arguments = null
        filterJob?.cancel()
        // Any earlier collector is cancelled first so repeated resumes never leave two collectors
        // posting actions.
        filterJob = getViewModel().filterFlow
            .onEach { newFilter ->
                filter = newFilter // Aggiorna lo stato del filtro all'interno del Fragment
                // Aggiorna l'azione dell'UI con il nuovo filtro
                mainViewModel.setAction(
                    TopBarViewModel.TopBarAction.DeviceFilterAction(
                        filter, // Il filtro corrente
                        ::onFilterChanged // Passa la funzione per gestire il cambiamento
                    )
                )
            }
            .launchIn(lifecycleScope) // Esegui nel CoroutineScope del Lifecycle
    }

    override fun onPause() {
        super.onPause()
        filterJob?.cancel()
        filterJob = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView unless the filter argument is "ubicazione".
        outState.putInt("selected_tab_position", selectedTab.intValue)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TimModemApplication.getInstance().playStoreReview.requestReview(activity)

        // Publishes the current filter at once, before onResume starts collecting the flow.
        mainViewModel.setAction(
            TopBarViewModel.TopBarAction.DeviceFilterAction(
                filter,
                ::onFilterChanged
            )
        )
    }

    /**
     * Called from the top bar; the view model is told first, and the local copy is updated
     * directly rather than waiting for the flow.
     */
    private fun onFilterChanged(newFilter: DevicesModemViewModel.DevicesStatus) {
        // GESTIONE DEL CAMBIO DI FILTRO
        getViewModel().filter(newFilter)
        filter = newFilter
    }

    companion object {
        /**
         * The filter string is read in onCreateView: "connessi", "sconosciuti" and "ubicazione"
         * are recognised, and any other value shows all devices.
         */
        fun newInstance(filter: String = ""): DevicesModemFragment {
            return DevicesModemFragment().apply {
                arguments = Bundle().apply {
                    putString("filter", filter)
                }
            }
        }
    }


    private fun onDeviceClick(mac: String) {
        // One callback carries either a device MAC or one of three action keys; the keys are
        // matched first, and any other string is treated as a MAC.
        when (mac) {
            "open_wizard" -> {
                val intent = Intent(context, WizardActivity::class.java)
                intent.putExtra("wizard_state", WizardState.DevicesWizard(true))
                intent.putExtra("starting_class", DevicesModemFragment::class.java.name)
                startActivity(intent)
            }
            "open_map" -> {
                val intent = Intent(context, CoverageMapActivity::class.java)
                startActivity(intent)
            }
            "open_wizard_identification" -> {
                val intent = Intent(context, WizardActivity::class.java)
                intent.putExtra("wizard_state", WizardState.IdentificationDevicesWizard)
                intent.putExtra("starting_class", DevicesModemFragment::class.java.name)
                startActivity(intent)
            }
            else -> {
                // The MAC goes under extra_mac_address, and the host activity displays the
                // fragment.
                val deviceDetailFragment = DeviceDetailModemFragment().apply {
                    arguments = Bundle().apply {
                        putString("extra_mac_address", mac)
                    }
                }
                fragmentOpener.onFragmentSelected(deviceDetailFragment)
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FragmentListener or this cast throws; onDeviceClick relies on
        // the field being set.
        fragmentOpener = context as FragmentListener
    }


    /** The page's string lookup: a string resource's text, from the injected strings. */
    private fun createTranslator(): (Int) -> String = preferences::getString

    /**
     * Reports the title string resource id as the CountProvider count.
     */
    override fun getCount(): Int = titleRes
}
