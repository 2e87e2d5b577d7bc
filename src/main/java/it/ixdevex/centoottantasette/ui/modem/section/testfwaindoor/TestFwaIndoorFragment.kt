package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.text.contextmenu.internal.FragmentScreenContents
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * The FWA indoor test: the phone's telephony and location readings, and the FWA modem's signal,
 * room by room. Its screen is the composition of FragmentScreenContents (case 3), which builds TestFwaIndoorViewModel
 * from [modemRepository], [dimonMonitoringRepository] and [wifiInfoProvider].
 */
class TestFwaIndoorFragment : BaseFragment() {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var telephonyStateHelper: MonitoringHdmRepository

    @Inject
    lateinit var deviceInfoHelper: WifiStateMonitor

    /** The monitoring repository that the test results are sent to. */
    val dimonMonitoringRepository: MonitoringHdmRepository get() = telephonyStateHelper

    val wifiInfoProvider: WifiStateMonitor get() = deviceInfoHelper

    /** False until the user has answered the request for phone-state and location permissions. */
    val permissionGranted = MutableStateFlow(AtomicBoolean(false))

    lateinit var requestPermissions: ActivityResultLauncher<Array<String>>

    override fun onAttach(context: Context) {
        AppComponentDelegate.instance.delegate.injectFwaIndoorTestFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // As the FWA wizard's permission result does: the telephony readings start once both are allowed.
            if (result.isNotEmpty() && result.values.all { it } && !TelephonyInfoProvider.callbacksRegistered) {
                TelephonyInfoProvider.initTelephonyManager(requireContext())
                TelephonyInfoProvider.initTelephonyCallbacks()
                TelephonyInfoProvider.registerTelephonyCallbacks()
            }
            permissionGranted.value = AtomicBoolean(result.isNotEmpty() && result.values.all { it })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            @Suppress("UNCHECKED_CAST")
            val content = FragmentScreenContents(this@TestFwaIndoorFragment, 3) as (Composer, Int) -> Unit
            setContent { content(currentComposer, 0) }
        }

    companion object {
        fun newInstance() = TestFwaIndoorFragment()
    }
}
