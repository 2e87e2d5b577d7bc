/*
 * Runs one of three actions chosen by kind, casting holder and argument to what that kind expects.
 * Kind 1 runs argument, then sets the Boolean state in holder to false. Kind 3 passes argument as
 * a Context to the UI state's callback. Any other kind sends holder a guest Wi-Fi action that
 * carries argument as a WiFiChannel.
 */
package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel

class ModemSectionActions(
    private val kind: Int,
    private val holder: Any,
    private val argument: Any?,
) : Function0<Any?> {
    /**
     * Always builds kind 1, so state must be the MutableState that this branch clears after
     * argument runs.
     */
    constructor(argument: Function0<*>, state: MutableState<Boolean>) : this(1, state, argument)

    override fun invoke(): Any {
        when (kind) {
            1 -> {
                (argument as Function0<*>).invoke()
                (holder as MutableState<Boolean>).value = false
                return Unit
            }

            3 -> with (holder as TestInternetServicesViewModel.TestInternetServicesUiState) {
                callback.invoke(argument as Context)
                return Unit
            }
            else -> with (holder as Function1<Any?, Unit>) {
                invoke(Action.Generic("action_guest_turn_wifi", argument as WiFiChannel))
                return Unit
            }
        }
    }
}
