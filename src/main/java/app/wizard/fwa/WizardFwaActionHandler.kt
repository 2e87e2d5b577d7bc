package app.wizard.fwa

import android.app.Activity
import android.content.Context
import androidx.camera.core.impl.h0_2
import androidx.compose.foundation.lazy.f0_2
import app.dispatch3.FunctionAdapter
import app.dispatch3.FunctionDispatcher
import app.dispatch3.LinkPresenter
import app.helpers.AppLauncher
import app.helpers.toSingleResult
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.i
import it.ixdevex.centoottantasette.ui.wizard.coverage.ResultConsumer
import it.ixdevex.centoottantasette.utils.MoneyConstants
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlinx.coroutines.b0_2

/**
 * One class serves two callbacks. kind picks the branch, and p1 must be a Context for kind 0 and a
 * String otherwise.
 */
class WizardFwaActionHandler(
    private val viewModel: WizardFwaViewModel,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {

            // Opens the indoor test, or starts the simulation and subscribes to its result
            0 -> {
                val context = p1 as Context
                // Indoor setups skip the simulation: the indoor test URL opens and the activity
                // closes, so the Context must be an Activity here.
                if (viewModel.wizardConfig.isIndoor) {
                    AppLauncher.openUrl(context, "myapp://modem/test_fwa_indoor")
                    (context as Activity).finish()
                    return
                }
                viewModel.trackInfo(WizardFwaViewModel.TrackInfoState.START_TEST)
                // Set before the request. WizardFwaResultHandler kind 0 clears it on success.
                viewModel.loadingState.value = WizardFwaViewModel.LoadingInfo(WizardFwaViewModel.LoadingState.LOADING_SIMULATION)
                val source = i(viewModel.modemGateway.requestAgSave("", false))
                val mapped = io.reactivex.internal.operators.single.c_2(source, h0_2(f0_2(viewModel, 13), 26))
                // The save result is delivered to WizardFwaResultHandler kind 0.
                io.reactivex.internal.operators.single.d_2(mapped, FunctionAdapter(FunctionDispatcher(21), 29))
                    .toSingleResult(LinkPresenter(viewModel, 23))
                    .subscribe(ConsumerSingleObserver(
                        ResultConsumer(WizardFwaResultHandler(viewModel, 0), 1),
                        Functions.ON_ERROR_MISSING))
            }

            // Reports the error value once the current test is available
            else -> {
                p1 as String
                // Acts only when both checks pass; otherwise the string is ignored.
                if (b0_2.d(viewModel.testJob) &&
                    (viewModel.uiState.value as WizardFwaViewModel.ActionEvents).currentTest != null) {
                    viewModel.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                    viewModel.updateValue(MoneyConstants.ERROR)
                    // The follow-up runs 1500 ms after the error value is set.
                    viewModel.handler.postDelayed(CoverageAdapter(viewModel, 0), 1500L)
                }
            }
        }
    }
}
