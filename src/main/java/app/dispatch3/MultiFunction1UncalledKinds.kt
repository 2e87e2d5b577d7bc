package app.dispatch3

import androidx.compose.runtime.Recomposer
import app.helpers.RxExtensions
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.session.MappingFunction
import app.rx.RxFunction
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.modem.section.ModemStatusMapper
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import java.util.concurrent.CancellationException

/** Kinds of MultiFunction1 that nothing in the tree constructs, moved out of the class unchanged. */
object MultiFunction1UncalledKinds {
    fun kinds(caseIndex: Int, this_: Any?, response: Any?, arg0: Any?): Any? = when (caseIndex) {
            1 -> {
                val interactionSource = this_ as androidx.compose.foundation.interaction.MutableInteractionSource
                val interaction = response as androidx.compose.foundation.interaction.Interaction
                // The throwable is ignored. The interaction is passed on whether the job failed or
                // not.
                arg0 as Throwable?
                interactionSource.tryEmit(interaction)
                Unit
            }

            2 -> {
                val recomposer = this_ as Recomposer
                var closeCause = response as Throwable?
                var throwable = arg0 as Throwable?
                synchronized(recomposer.c) {
                    if (closeCause != null) {
                        if (throwable != null) {
                            // Cancellation is never attached to closeCause. Only another kind of
                            // throwable goes to a2.r_2.h with it.
                            if (throwable is CancellationException) {
                                throwable = null
                            }
                            if (throwable != null) {
                                a2.r_2.h(closeCause, throwable)
                            }
                        }
                    } else {
                        closeCause = null
                    }
                    // The state becomes ShutDown even when both causes are null.
                    recomposer.e = closeCause
                    recomposer.u.value = Recomposer.State.ShutDown
                }
                Unit
            }

            4 -> {
                val viewModel = this_ as ModemViewModel
                val modemInfo = response as ModemViewModel.ModemInfo
                val success = arg0 as ModemState.Success
                val saveResponse = success.component1()
                success.component2()
                // The response is stored before the device-status chain is built.
                viewModel.saveResponse = saveResponse
                val deviceId = saveResponse.mobileLineStatus.oduData.deviceId
                // A missing device id is sent as an empty serial number.
                val serialNumber = deviceId ?: ""
                val repository = viewModel.modemRepository
                val cli: String = saveResponse.getCLI()
                val deviceStatus = repository.getDeviceStatus(cli, serialNumber).applySchedulers()
                val statusCallback = androidx.compose.foundation.lazy.layout.n1_2(viewModel, saveResponse)
                val statusFunction = RxFunction(statusCallback, 10)
                val flatMapped = RxExtensions.flatMap(
                    io.reactivex.internal.operators.single.e_2(deviceStatus, statusFunction),
                    androidx.compose.foundation.gestures.a0_2(1, saveResponse, modemInfo, viewModel, serialNumber),
                )
                val statusMapper = ModemStatusMapper(saveResponse, 0, viewModel, modemInfo)
                val mapping = MappingFunction(statusMapper, 14)
                // The chain is returned without subscribing. It runs only when the caller
                // subscribes.
                io.reactivex.internal.operators.single.SingleMap(flatMapped, mapping)
            }

        else -> null
    }
}
