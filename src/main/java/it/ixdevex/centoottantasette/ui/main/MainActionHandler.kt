/*
 * Implements a one-argument callback whose work is chosen by kind, casting the three constructor
 * values to different types in each branch. Kind 0 acts on an app-update status for an activity,
 * kind 1 adds section items to a Compose lazy list, and any other kind builds a polling chain from
 * a customer operation response. Only that last branch returns something other than Unit, namely
 * the result of f_2.
 */
package it.ixdevex.centoottantasette.ui.main

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import adapters2.DelegatingAdapter
import functions.FunctionAdapter
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.y_2
import it.ixdevex.centoottantasette.model.apigw.response.DoCustomerOperationResponse
import it.ixdevex.centoottantasette.model.config.response.NewVersion
import it.ixdevex.centoottantasette.ui.modem.section.FwaLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.SectionItemContent
import it.ixdevex.centoottantasette.ui.modem.section.SectionItemContentType
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.PollingStopCondition
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import reactive.StateObservable
import app.dispatch2.ModemStateStore
import update.UpdateLauncher
import update.UpdateOptions
import update.UpdateStatus

/**
 * first, second and third have no fixed type; their meaning depends on kind, and values that do
 * not match the branch fail with a ClassCastException at the first cast.
 */
class MainActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Serializable?,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val updateManager = first as UpdateLauncher
            val activity: Activity = second as MainActivity
            val updateInfo = third as NewVersion
            val result = p1 as UpdateStatus
            // The update flow starts only when availability equals 2 and pendingIntentFor returns
            // non-null for the default options; in every other case nothing happens.
            if (result.availability == 2) {
                val activityResult = result.pendingIntentFor(UpdateOptions.defaultOptions())
                if (activityResult != null) {
                    updateManager.startUpdateFlow(result, activity, UpdateOptions.defaultOptions())
                    // A mandatory update finishes the activity right after the flow is started; an
                    // optional one leaves it open.
                    if (updateInfo.isMandatory) {
                        activity.finish()
                    }
                }
            }
            Unit
        }
        1 -> {
            val entries = first as List<*>
            @Suppress("UNCHECKED_CAST")
            val action = second as () -> Unit
            val loadingState = third as FwaLoadingState
            val attachSection = p1 as LazyListScope
            // One item per entry: the count is entries.size and keys are null; the content type
            // and the content both receive the same entries list, and the content also receives
            // action and loadingState.
            attachSection.items(
                entries.size,
                null,
                SectionItemContentType(entries),
                composableLambdaInstance(
                    802480018,
                    true,
                    SectionItemContent(entries, action, loadingState)
                )
            )
            Unit
        }
        else -> {
            val fireImprove = first as ImproveViewModel
            val channel = second as String
            val pinocchioMsg = third as String
            val customerResp = p1 as DoCustomerOperationResponse
            val interactionId = customerResp.asId
            val localConfig =
                ModemStateStore.configState.get().modem.configWifiItaltel
            val interval = localConfig.pollingInterval
            val maxretry = localConfig.pollingMaxCount
            // pollCount starts at 1 and is handed by reference to PollingStopCondition, together
            // with maxretry, so both see the same counter across ticks.
            val pollCount = Ref.IntRef()
            pollCount.element = 1
            // The interval is pollingInterval milliseconds, read from the modem configWifiItaltel
            // settings; each tick goes through flatMapSingle with a function built from
            // fireImprove, pinocchioMsg and the response's asId.
            val upstream = StateObservable
                .interval(interval, TimeUnit.MILLISECONDS)
                .flatMapSingle(
                    androidx.compose.ui.graphics.colorspace.s_2(
                        androidx.compose.foundation.lazy.staggeredgrid.v_2(
                            fireImprove,
                            3,
                            pinocchioMsg,
                            interactionId
                        ),
                        16
                    )
                )
            // The polling stream is joined with PollingStopCondition and with a
            // HomeNetworkUpdateCall carrying fireImprove and channel; whatever f_2 returns becomes
            // the result of invoke.
            f_2(
                y_2(
                    upstream,
                    FunctionAdapter(
                        PollingStopCondition(
                            fireImprove,
                            pollCount,
                            maxretry
                        ),
                        18
                    )
                ),
                DelegatingAdapter(
                    androidx.activity.compose.HomeNetworkUpdateCall(5, fireImprove, channel),
                    11
                )
            )
        }
    }
}
