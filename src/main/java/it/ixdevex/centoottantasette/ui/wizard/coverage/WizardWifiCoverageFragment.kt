/*
 * Shows the Wi-Fi coverage wizard step: it inflates a data-bound layout, gives the binding the
 * view model plus two objects that forward list and dialog events to it, then reacts to the view
 * model's LiveData. State and coverage changes scroll the page to the top or below the chess
 * board, some navigation cases finish the activity, and action strings go through handleAction.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.dispatch3.DispatchingFunction
import app.ui.components.BaseFragment
import app.databinding.WizardCoverageBinding
import app.di.AppComponentDelegate
import app.helpers.AppLauncher
import app.preferences.UserPreferences
import app.tracking.SimulationTracking
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject

public class WizardWifiCoverageFragment : BaseFragment() {
    /**
     * Filled by the injection call in init; the view model factory reads modemFiles,
     * modemRepository and appSettings.
     */
    @Inject
    lateinit var modemFiles: ModemFiles

    @Inject
    lateinit var appSettings: WifiStateMonitor

    @Inject
    lateinit var modemRepository: ModemManager

    @Inject
    lateinit var tracker: UserPreferences

    /**
     * Resolved lazily on first access through the factory below; the JvmName keeps the generated
     * getter from clashing with the getViewModel override.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: WizardWifiCoverageViewModel by viewModels { defaultViewModelProviderFactory }
    override fun getViewModel(): WizardWifiCoverageViewModel = viewModel

    /** The view model takes the line's files, the modem and the Wi-Fi state: its initializer builds it. */
    @Suppress("UNCHECKED_CAST")
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = InitializerViewModelFactoryBuilder().apply {
            // The getter has no backing field, so each read builds a new factory holding this one
            // initializer.
            addInitializer(WizardWifiCoverageViewModel::class,
                DispatchingFunction(modemFiles, 5, modemRepository, appSettings) as CreationExtras.() -> WizardWifiCoverageViewModel)
        }.build()
    /**
     * Both are set in onCreateView; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WizardCoverageBinding
    lateinit var chessBoardView: ChessBoardView

    init {
        // Injection runs at construction, so the lateinit fields are set before onCreateView first
        // touches the view model.
        AppComponentDelegate.instance.delegate.injectWizardWifiCoverageFragment(
            this,
        )
    }

    /**
     * Base handling always runs first; only go_to_tab_modem adds behaviour here, opening the modem
     * deep link and then finishing the hosting activity.
     */
    override fun handleAction(any: Any?, action: String) {
        super.handleAction(any, action)
        when (action) {
            "go_to_tab_modem" -> {
                AppLauncher.launchUrl(requireContext(), "myapp://guestwifiwizard/modem")
                requireActivity().finish()
            }
        }
    }

    //FUNZIONE PER SCROLLARE IN MODO ADATTIVO SULLA PARTE SOTTOSTANTE LA SCACCHIERA
    fun scrollToChessBoard(): Int {
        // Target y is the footer height plus the board's y; e.g. a 200 px footer and a board at y
        // 900 give 1100, while x is the board's own x. Callers here ignore the returned value.
        var maxChessHeight = binding.coverageFooter.root.height + chessBoardView.getY().toInt()
        binding.lockableScroll.smoothScrollTo(chessBoardView.getX().toInt(), maxChessHeight)
        return maxChessHeight
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        ComponentFactory.trackError(SimulationTracking.simulation)
        this.binding = WizardCoverageBinding.inflate(
            inflater, container, false
        )

        // Requests portrait on the hosting activity on every view creation; the suppression on the
        // method covers this call.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // Lets the layout's LiveData bindings update and stop with the view's lifecycle rather
        // than the fragment's.
        this.binding.lifecycleOwner = viewLifecycleOwner
        this.binding.viewModel = viewModel
        // Each callback forwards the scan list item's key and position to the view model
        // unchanged.
        this.binding.listState =
            object : TypeListStateContract {
                override fun onItemUpdatedName(key: String, position: Int) {
                    viewModel.onScanListItemUpdated(key, position)
                }

                override fun onItemSelected(key: String, position: Int) {
                    viewModel.onScanListItemSelected(key, position)
                }
            }
        // Dialog close buttons and the repeat button in the layout call through this object into
        // the matching view model handlers.
        this.binding.uiState =
            object : UIStateContract {
                override fun onErrorCloseClicked() {
                    viewModel.onErrorDialogDismissed()
                }

                override fun onWarningCloseClicked() {
                    viewModel.onWarningDialogDismissed()
                }

                override fun onMeasurementRepeatClicked() {
                    viewModel.onMeasurementRepeatClicked()
                }
            }

        // Cached so scrollToChessBoard and the floor and visibility observers reach the board
        // without going through the binding.
        chessBoardView = binding.coverageState.chessBoard
        val activity = requireActivity()
        // Registered during view creation and stored on the view model; any result, OK or
        // cancelled, finishes the activity captured above.
        viewModel.registerCloseActivity =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                activity.finish()
            }
        // INIT and START_SIMULATION scroll to the top, both coverage states scroll below the
        // board, and null does nothing.
        viewModel.simulationMapState.observe(
            getViewLifecycleOwner(),
            CallbackObserver { state ->
                when (state) {
                    WizardWifiCoverageViewModel.SimulationMapState.INIT,
                    WizardWifiCoverageViewModel.SimulationMapState.START_SIMULATION ->
                        binding.lockableScroll.smoothScrollTo(0, 0)
                    WizardWifiCoverageViewModel.SimulationMapState.START_COVERAGE,
                    WizardWifiCoverageViewModel.SimulationMapState.END_COVERAGE -> {
                        scrollToChessBoard()
                    }
                    null -> {}
                }
            },
        )
        // Three test cases finish the activity, TestCoverage scrolls below the board, and any
        // other value or null is ignored.
        viewModel.navigationTestCase.observe(
            getViewLifecycleOwner(),
            CallbackObserver { testCase ->
                when (testCase) {
                    NavigationTestCase.WizardDevices,
                    NavigationTestCase.WizardRepeater,
                    NavigationTestCase.DoctorTim -> requireActivity().finish()
                    NavigationTestCase.TestCoverage -> {
                        scrollToChessBoard()
                    }
                    null -> {}
                    else -> {}
                }
            },
        )
        // observed only to keep the source active
        viewModel.analysisState.observe(
            getViewLifecycleOwner(),
            CallbackObserver { },
        )
        // Any coverage emission, whatever its value, scrolls below the board.
        viewModel.coverage.observe(
            getViewLifecycleOwner(),
            CallbackObserver {
                scrollToChessBoard()
            },
        )
        // Action strings go through handleAction with no payload; null emissions are skipped.
        viewModel.action.observe(
            getViewLifecycleOwner(),
            CallbackObserver { action ->
                if (action != null) {
                    handleAction(null, action)
                }
            },
        )
        // A new floor list only forces the board to redraw; the list is not passed to it here.
        viewModel.floorList.observe(
            getViewLifecycleOwner(),
            CallbackObserver {
                chessBoardView.invalidate()
            },
        )
        // Only true shows the board; false and null both hide it with GONE, so it takes no layout
        // space.
        viewModel.showChessBoard.observe(
            getViewLifecycleOwner(),
            CallbackObserver { visible ->
                chessBoardView.visibility = if (visible == true) View.VISIBLE else View.GONE
            },
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not when only its view is, releasing the
        // launcher stored on the view model.
        viewModel.registerCloseActivity.unregister()
    }
}
