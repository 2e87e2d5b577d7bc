/*
 * A single callable class runs one of several closure bodies chosen by kind, with first and second
 * as its captured values and the invoke argument as the call's input. Kind 5 flags a room alert
 * and forwards the room, kind 8 builds an RxJava Single around a test request, and the fallback
 * edits a Wi-Fi channel inside a save response. No state is kept beyond the three constructor
 * values, though branches mutate the objects they are handed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import app.helpers.matchesWifiType
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertTestFwaData
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import lambdas.CountFunction
import callbacks.CallbackWrapper as FunctionAdapter
import callbacks.TransformWrapper as MapperAdapter
import io.reactivex.schedulers.Schedulers

/**
 * Function object whose behaviour is selected by [kind]; [first] and [second] hold the captured values.
 */
class ChannelAndTestLambdas(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each branch casts first, second and arg to the types it expects, so a mismatched pairing throws
        // ClassCastException. Any kind outside 0 to 11 runs the last branch.
        return when (kind) {
            // The alert state is written with the selected room before the same room is handed to
            // onRoomSelected.
            5 -> {
                val actions = first as TestFwaIndoorViewModel.RoomActions
                val alertState = second as androidx.compose.runtime.MutableState<AlertTestFwaData>
                val room = arg as String
                alertState.value = AlertTestFwaData(true, room)
                actions.onRoomSelected.invoke(room)
                Unit
            }
            8 -> {
                val model = first as TestWizardViewModel
                val testId = second as String
                val count = arg as Long
                val request = model.generalApiRepository.runVeloxTest(testId)
                val mapper = FunctionAdapter(ErrorTrackingLambdas(8), 22)
                // doOnSuccess runs the adapter as a side effect on success, and subscribeOn moves
                // the request's subscription onto the IO scheduler.
                val subscribed = io.reactivex.internal.operators.single.SingleDoOnSuccess(request, mapper).subscribeOn(Schedulers.io())
                val countFunction = CountFunction(count, 21)
                val resultMapper = MapperAdapter(countFunction, 21)
                // The Single is returned unsubscribed, so no request runs until the caller
                // subscribes.
                io.reactivex.internal.operators.single.SingleMap(subscribed, resultMapper)
            }
            else -> {
                val channelNumber = first as String
                val type = second as WiFiChannel.WifiType
                val response = arg as AGSaveResponse
                // Only the first channel matching the type is changed; a number string like "36"
                // becomes 36, while a non-numeric one such as "abc" becomes 0, and with no match
                // nothing changes.
                val matching = response.wiFiChannel.firstOrNull { it.matchesWifiType(type) }
                if (matching != null) {
                    matching.channel = channelNumber.toIntOrNull() ?: 0
                }
                response.wiFiChannel.firstOrNull { it.matchesWifiType(type) }?.setAutoChannel(false)
                Unit
            }
        }
    }
}
