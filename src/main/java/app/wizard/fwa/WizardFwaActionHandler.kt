/*
 * Runs one of two wizard actions chosen by kind. Kind 0 takes a Context and either deep-links to
 * the indoor test and finishes the activity, or starts the simulation by calling saveAg and
 * routing the outcome to WizardFwaResultHandler kind 0. Any other kind takes a String and, only
 * while the test job is active and a current test exists, marks the test as failed and schedules
 * onSpeedTestFinished.
 */
package app.wizard.fwa

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher
import functional.Either
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.MoneyConstants
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import logging.Logger

class WizardFwaActionHandler(
    private val viewModel: WizardFwaViewModel,
    private val kind: Int
) : Function1<Any, Unit>, errors.PingErrorHandler {
    override fun invoke(p1: Any) {
        when (kind) {

            // Opens the indoor test, or starts the simulation and subscribes to its result
            0 -> {
                // On the indoor path the Context must also be an Activity, because it is cast for
                // finish().
                val context = p1 as Context
                if (viewModel.wizardConfig.isIndoor) {
                    AppLauncher.openUrl(context, "myapp://modem/test_fwa_indoor")
                    (context as Activity).finish()
                    return
                }
                viewModel.trackInfo(WizardFwaViewModel.TrackInfoState.START_TEST)
                viewModel.loadingState.value = WizardFwaViewModel.LoadingInfo(WizardFwaViewModel.LoadingState.LOADING_SIMULATION)
                val source = viewModel.modemGateway.saveAg(viewModel.modemLine).subscribeOn(Schedulers.io())
                val mapped = source.map<Either<Throwable, AGSaveResponse>> { Either.Success(it) }
                // onErrorReturn turns a failed request into Either.Failure, so both outcomes reach
                // the result handler on the main thread; Logger.error only sees errors raised
                // after that point.
                mapped.onErrorReturn { Either.Failure(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ WizardFwaResultHandler(viewModel, 0).invoke(it) }, { Logger.error(it) })
            }

            // Reports the error value once the current test is available
            else -> {
                p1 as String
                if (viewModel.testJob?.isActive == true &&
                    (viewModel.uiState.value as WizardFwaViewModel.ActionEvents).currentTest != null) {
                    viewModel.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                    viewModel.updateValue(MoneyConstants.ERROR)
                    // onSpeedTestFinished runs 1500 ms later on viewModel.handler, after the error
                    // value has been set.
                    viewModel.handler.postDelayed({ viewModel.onSpeedTestFinished() }, 1500L)
                }
            }
        }
    }
}
