/*
 * Reacts to an error on the Wi-Fi network detail screen. It logs and reports a message built from
 * the missing-data state's description, then opens an error deep link using the fragment's
 * context. Every caseIndex runs this one branch. The two captured values must be a
 * WifiNetworkDetailUiState.Discovery.MissingData and a WifiNetworkDetailFragment, or the casts
 * throw ClassCastException.
 */
package app.dispatch3

import android.content.Context
import androidx.fragment.app.Fragment
import app.helpers.AppLauncher
import app.helpers.DataUtils
import app.helpers.findGatewayHost
import app.helpers.toNetworkGeneration
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch2.ModemStateStore
import discovery.FunctionAdapter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoFinally
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.radioTechnologySupported
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailUiState

/**
 * Function1 implementations; [caseIndex] selects which one runs, using the two captured values.
 */
class MultiFunction1(
    private val caseIndex: Int,
    private val this_: Any?,
    private val response: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? =
        when (caseIndex) {
            else -> {
                val missingData = this_ as WifiNetworkDetailUiState.Discovery.MissingData
                val fragment: Fragment = response as WifiNetworkDetailFragment
                // The Throwable is only type-checked, and its own message and stack are not part
                // of what is logged or reported.
                arg0 as Throwable
                val message = "Discovery missing data on unknown serial_number\n" + missingData.description
                timber.log.Timber.w(message)
                // A new Exception carrying the text is recorded, so the reported stack trace
                // points here rather than at the incoming error.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(Exception(message))
                // requireContext throws IllegalStateException if the fragment is not attached, and
                // by then the logging and reporting have already run.
                val context: Context = fragment.requireContext()
                AppLauncher.openDeepLink(context, "myapp://discovery_error")
                Unit
            }
        }
}
