/*
 * Polls a slow-internet test for a line and delivers results to the view model on the main thread.
 * A fixed number of timed ticks each start a check Single for the line's full number. Results then
 * pass through a map, a take-until predicate and a filter. Errors reach the view model through
 * doOnError before they reach the subscriber.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.layout

import adapters.NextCallback
import adapters.StepAdapter
import adapters.ViewModelCallback
import androidx.compose.animation.core.SlideInLambdas
import callbacks.CallbackWrapper
import callbacks.TransformWrapper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardCallback as TestWizardAction
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import mappers.SingleMapper

/**
 * One-argument callback whose body is picked by [kind]; [captured] and [extra] are the values it closes over.
 */
class VeloxTestPollingCallback(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            else -> { // kind 5, the only kind left that the tree constructs
                val viewModel = captured as TestWizardViewModel
                val line = extra as Line
                val fullNumber = line.fullNumber
                // Emits maxPollingCount + 1 ticks: the first after initialWaitMs, then one every
                // pollingWaitMs. For example, count 3 with 1000 and 5000 gives four ticks at 1, 6,
                // 11 and 16 seconds.
                val ticks = io.reactivex.Observable.intervalRange(0L, viewModel.maxPollingCount + 1L, viewModel.initialWaitMs, viewModel.pollingWaitMs, TimeUnit.MILLISECONDS)
                val check = androidx.compose.animation.core.ChannelAndTestLambdas(8, viewModel, fullNumber)
                val mapper = SingleMapper(check, 17)
                // With delayErrors false, an error from any single check ends the whole stream at
                // once.
                val single = ObservableFlatMapSingle(ticks, mapper, false)
                val action = TestWizardAction(viewModel, 1)
                val transform = TransformWrapper(action, 22)
                val withAction = io.reactivex.internal.operators.observable.ObservableMap(single, transform)
                val wrapped = androidx.compose.animation.core.FwaErrorLambdas(16)
                val callback = CallbackWrapper(wrapped, 16)
                // takeUntil with a predicate passes the matching item on and then completes, so
                // polling stops early at the first result the predicate accepts.
                val withCallback = io.reactivex.internal.operators.observable.ObservableTakeUntilPredicate(withAction, callback)
                val stepSource = SlideInLambdas(10)
                val step = StepAdapter(stepSource, 20)
                val observed = io.reactivex.internal.operators.observable.ObservableFilter(withCallback, step).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val viewModelCallback = ViewModelCallback(viewModel, 20)
                val withViewModel = observed.doOnError(androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter(viewModelCallback, 18))
                val next = androidx.compose.foundation.gestures.StateUpdateCallbacks(viewModel, 16)
                // By this point doOnError has already handed errors to the view model, and
                // ON_ERROR_MISSING then routes them to RxJavaPlugins.
                withViewModel.subscribe(NextCallback(next, 21), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                return Unit
            }
        }
    }
}
