/*
 * Hosts the FWA wizard step as Compose content. Its four repositories and monitors are injected at
 * construction and feed a lazily built WizardFwaViewModel. The view model, a permission launcher
 * registered in onCreate and a permissionGranted flow are all passed to WizardFwaRootScreen. On
 * resume, once the location and phone-state permissions are both held, it sets up the telephony
 * callbacks unless TelephonyInfoProvider already reports them registered, and sets
 * permissionGranted to true. onDestroy unregisters the callbacks.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import app.adapters.CallbackAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.rememberNavController
import app.ui.components.BaseFragment
import app.di.AppComponentDelegate
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.helpers.AppLauncher
import app.wizard.fwa.WizardFwaViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import it.ixdevex.centoottantasette.compose.TimModemTheme
import it.ixdevex.centoottantasette.compose.TimModemTheme as CenteroottantasetteTappate
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.modem3.MonitoringHdmRepository

class WizardFwaFragment() : BaseFragment() {
    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var networkStore: MonitoringHdmRepository

    @Inject
    lateinit var modemDeviceStore: ModemManager

    @Inject
    lateinit var networkInfoProvider: WifiStateMonitor

    /**
     * Injection runs in the constructor, so the lateinit dependencies are set before the lazy
     * viewModel can read them.
     */
    init {
        AppComponentDelegate.instance.delegate.injectWizardFwaFragment(this)
    }

    /** The wizard's view model, built by WizardFwaViewModelFactory from the injected dependencies. */
    val viewModel: WizardFwaViewModel by lazy {
        val factory = WizardFwaViewModelFactory(modemRepository, networkStore, modemDeviceStore, networkInfoProvider)
        // Because the fragment is the owner, ViewModelProvider returns the same WizardFwaViewModel
        // for as long as the fragment's ViewModelStore lives. Inside initializer, this is the
        // CreationExtras that factory is called with.
        ViewModelProvider(this, viewModelFactory { initializer { factory(this) } })[WizardFwaViewModel::class.java]
    }

    override fun getViewModel(): BaseViewModel? = viewModel

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * StateFlow skips values equal to the current one. AtomicBoolean does not override equals, so
     * assigning a new instance is what lets collectors see a change.
     */
    val permissionGranted = MutableStateFlow(AtomicBoolean(false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering in onCreate meets the Activity Result API rule that registration happens
        // before the fragment is started. Results go to a CallbackAdapter.
        permissionLauncher =
            registerForActivityResult(RequestMultiplePermissions(),

                CallbackAdapter(this, 16))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CenteroottantasetteTappate {
                    WizardFwaRootScreen(
                        viewModel = viewModel,
                        permissionLauncher = permissionLauncher,
                        permissionGranted = permissionGranted,
                        appLauncher = AppLauncher,
                        navigationController = rememberNavController(),
                        onNavigateUp = {
                                // The status bar is shown again and the wizard's activity closes,
                                // back to the screen that opened it.
                                SystemUtils.showStatusBar(requireContext())
                                requireActivity().finish()
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the fine location and the phone state permission must be granted, or nothing
        // happens until a later resume.
        if (AppLauncher.hasPermission(
                requireContext(), "android.permission.ACCESS_FINE_LOCATION"
            ) && AppLauncher.hasPermission(
                requireContext(), "android.permission.READ_PHONE_STATE"
            )
        ) {
            // The flag stops later resumes from registering the callbacks a second time. The steps
            // run in order: the manager is initialised, the callbacks are created, then they are
            // registered. permissionGranted becomes true only on this first pass.
            if (!TelephonyInfoProvider.callbacksRegistered) {
                TelephonyInfoProvider.initTelephonyManager(requireContext())
                TelephonyInfoProvider.initTelephonyCallbacks()
                TelephonyInfoProvider.registerTelephonyCallbacks()
                // The state flow's update with no expected value: it sets the new value.
                permissionGranted.value = AtomicBoolean(true)

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onResume and releases the telephony callbacks when the
        // fragment is destroyed.
        TelephonyInfoProvider.unregisterTelephonyCallbacks()
    }

    companion object {
        /**
         * Held in the companion, so every instance shares it. It stays null until some code
         * assigns it.
         */
        var onPhoneNumberSelected: ((String) -> Unit)? = null

    }
}
