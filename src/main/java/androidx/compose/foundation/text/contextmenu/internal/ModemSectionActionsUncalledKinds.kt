package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlin.jvm.internal.Ref

/**
 * Kinds of ModemSectionActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ModemSectionActionsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val ref = holder as Ref.ObjectRef<Any?>
                // Replaces the ref's element with the function's result, dropping any earlier
                // value.
                ref.element = (argument as Function0<*>).invoke()
                return Unit
            }
            1 -> with (argument as Function0<*>) {
                val requestPermission = this
                val showBanner = holder as MutableState<Boolean>
                // The request runs before the flag is cleared; if it throws, the flag stays true.
                requestPermission.invoke()
                showBanner.value = false
                return Unit
            }
            2 -> with (holder as HomeFragmentViewModel.OnClickHandler) {
                this.callback.invoke(argument as Context)
                return Unit
            }
            4 -> with (holder as WizardFwaViewModel.ActionEvents) {
                // onAction runs only when isEnabled() is false. The flag in argument is set to
                // false in both cases.
                if (!isEnabled()) {
                    onAction.invoke()
                }
                (argument as MutableState<Boolean>).value = false
                return Unit
            }
        else -> null
    }
}
